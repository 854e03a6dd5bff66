/*
 * Holds an account id and registration time, plus a transient register flag defaulting to false.
 */
package com.taltanix.sdk.design.analytics.model

import androidx.annotation.Keep

@Keep
data class Register(
    val account_id: String,
    val register_time: String
) {
    @Transient
    var register: Boolean = false
}
