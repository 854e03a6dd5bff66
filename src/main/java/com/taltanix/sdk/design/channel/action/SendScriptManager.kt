/*
 * Builds SendResult messages and pushes their JSON across JsBridge. getChannels sends the names
 * from CallbackManager.channelNames under the key channels to the script side, and kill sends to
 * the native side. Both default to code 200 and an empty message.
 */
package com.taltanix.sdk.design.channel.action

import androidx.annotation.Keep
import app.protocol.ActionType
import com.taltanix.JsBridge
import com.taltanix.sdk.callback.CallbackManager
import com.taltanix.sdk.design.channel.parse.SendResult
import kotlin.jvm.JvmStatic

@Keep
object SendScriptManager {


    /**
     * 把渠道名列表发送给脚本
     */
    @JvmStatic
    fun getChannels(code: Int = 200, msg: String? = "") {
        val channels = CallbackManager.channelNames()
        val params = hashMapOf("channels" to channels)

        val parseResult = SendResult.obtain(
            code = code,
            msg = msg,
            action = ActionType.ACTION_CHANNELS.action,
            data = params
        )
        JsBridge.sendToScript(parseResult.toJson())
    }


    @JvmStatic
    fun kill(code: Int = 200, msg: String? = "") {
        val parseResult = SendResult.obtain(
                code = code,
                msg = msg,
                action = ActionType.ACTION_KILL.action,
        )
        // Unlike getChannels, this uses sendToNative and attaches no data payload.
        JsBridge.sendToNative(parseResult.toJson())
    }

}
