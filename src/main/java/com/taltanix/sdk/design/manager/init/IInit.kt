/*
 * Callback pair through which an init request reports success or failure.
 */
package com.taltanix.sdk.design.manager.init

import androidx.annotation.Keep

@Keep
interface IInit {
    fun initSuccess()
    fun initError(error: Exception)
}
