/*
 * Callback pair through which an exit request reports success or failure.
 */
package com.taltanix.sdk.design.manager.login

import androidx.annotation.Keep

@Keep
interface IExit {
    fun exitSuccess()
    fun exitError(error: Exception)
}
