/*
 * Starts a payment by mapping PayParams, wrapping them with the payment action and channel as JSON
 * and passing that to native, then reports outcomes back to the script side.
 */
package com.taltanix.sdk.design.manager.pay

import androidx.annotation.Keep
import com.taltanix.JsBridge
import com.taltanix.sdk.design.channel.parse.SendResult
import com.taltanix.sdk.design.manager.callback.ActionsManager

/**
 * 充值
 */
@Keep
object PayManager {

    @JvmStatic
    var pay: IPayment? = null

    @JvmStatic
    @JvmOverloads
    fun openPay(channel: String = "pay", params: PayParams, iInit: IPayment) {
        val payParamsToJson = PayParamsMapper.toMap(params)
        val openPayToJson =
            SendResult.obtain(msg = null, action = ActionsManager.ACTION_ZF.action, channel = channel,data = payParamsToJson).toJson()
        openPayWithParams(openPayToJson, iInit)

    }

    /**
     * 充值充值
     */
    @JvmStatic
    fun openPayWithParams(params: String, iInit: IPayment) {
        // Set before sending, so the callback exists once the native call starts; each new payment
        // overwrites it, keeping only the latest.
        pay = iInit
        JsBridge.sendToNative(params)
    }

    /**
     * 将充值结果回传给脚本，成功(200)时附带订单号
     */
    @JvmStatic
    @JvmOverloads
    fun payResult(code: Int = 200,  msg: String? = null,orderNo:String?="") {
        // Non-200 codes carry no data; with defaults, success sends orderNo as "".
        JsBridge.sendToScript(
            SendResult.obtain(
                code = code,
                msg = msg,
                action = ActionsManager.ACTION_ZF.action,
                data = if (code == 200) mapOf(Pair("orderNo", orderNo)) else null
            ).toJson()
        )
    }

}
