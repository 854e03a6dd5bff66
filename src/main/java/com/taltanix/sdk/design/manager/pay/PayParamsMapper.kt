package com.taltanix.sdk.design.manager.pay

import com.taltanix.sdk.base.model.api.MoshiHelper

object PayParamsMapper {
    /** The params as a map under their @Json names. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun toMap(params: PayParams): Map<String, Any?> =
        MoshiHelper.moshi.adapter(PayParams::class.java).toJsonValue(params) as Map<String, Any?>
}
