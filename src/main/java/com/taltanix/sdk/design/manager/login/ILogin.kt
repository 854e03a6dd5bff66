/*
 * Callback pair that receives either an AccessToken on login success or the failure exception.
 */
package com.taltanix.sdk.design.manager.login

import androidx.annotation.Keep

@Keep
interface ILogin {
    fun loginSuccess(token: AccessToken)
    fun loginError(error: Exception)
}
