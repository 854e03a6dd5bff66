/*
 * The companion holds one shared deviceId, so every subclass instance reads and writes the same
 * value.
 */
package com.taltanix.sdk.ads.pangle

import androidx.annotation.Keep

import com.taltanix.sdk.base.base.BaseViewModel

open class BaseAdvert : BaseViewModel() {
    @Keep
    companion object {
        var deviceId: String? = "123"
    }
}
