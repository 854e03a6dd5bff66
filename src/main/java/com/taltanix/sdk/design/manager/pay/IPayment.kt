/*
 * Callback receiving either a completed payment's details or the failure exception.
 */
package com.taltanix.sdk.design.manager.pay

import androidx.annotation.Keep

@Keep
interface IPayment {
    fun paySuccess(info: PaySuccessInfo)
    fun payError(e: Exception)
}
