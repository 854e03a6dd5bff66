/*
 * Stores the caller's IInit listener and passes the init parameters to JsBridge.sendToNative. The
 * init result goes back through JsBridge.sendToScript as SendResult JSON tagged with the init
 * action. startInit and startInitHotUpdate each post true on their own LiveEventBus channel for
 * any observer of that key.
 */
package com.taltanix.sdk.design.manager.init

import androidx.annotation.Keep
import com.taltanix.JsBridge
import com.taltanix.sdk.design.channel.parse.SendResult
import com.taltanix.sdk.design.manager.callback.ActionsManager
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Keep
object InitManager {
    @JvmStatic
    var init: IInit? = null

    @JvmStatic
    fun init(params: String, iInit: IInit) {
        initWithParams(params, iInit)
    }

    @JvmStatic
    private fun initWithParams(params: String, iInit: IInit) {
        // Only one listener is held, so each init call replaces the one stored by the previous
        // call.
        init = iInit
        JsBridge.sendToNative(params)
    }

    @JvmStatic
    fun sendResult(code: Int = 200, msg: String? = "") {
        // The defaults report success, so sendResult() sends code 200 with an empty message for
        // the init action.
        val sendResult = SendResult.obtain(code, msg, ActionsManager.ACTION_INIT.action)
        JsBridge.sendToScript(sendResult.toJson())
    }

    // delayMillis is not used; the event is posted at once
    @JvmOverloads
    @JvmStatic
    fun startInit(delayMillis: Long = 500L) {
        LiveEventBus.get("startInit", Boolean::class.javaObjectType).post(true)
    }

    // delayMillis is not used; the event is posted at once
    @JvmOverloads
    @JvmStatic
    fun startInitHotUpdate(delayMillis: Long = 500L) {
        LiveEventBus.get("startInitHotUpdate", Boolean::class.javaObjectType).post(true)
    }
}
