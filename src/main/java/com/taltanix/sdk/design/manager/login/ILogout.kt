/*
 * Callback pair through which a logout request reports success or failure.
 */
package com.taltanix.sdk.design.manager.login

import androidx.annotation.Keep

@Keep
interface ILogout {
    fun logoutSuccess()
    fun logoutError(error: Exception)
}
