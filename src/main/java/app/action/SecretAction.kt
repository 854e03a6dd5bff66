/*
 * Sends a map holding GameInfo.SECRET to script. It is wrapped in a SendResult tagged with
 * ACTION_SECRET's name, "secret", and buildSecretJson returns that JSON without sending it.
 */
package app.action

import app.protocol.ActionType
import com.taltanix.JsBridge
import com.taltanix.sdk.design.callbacks.BaseAction
import com.taltanix.sdk.design.channel.bean.GameInfo
import com.taltanix.sdk.design.channel.parse.SendResult
import org.json.JSONObject

object SecretAction : BaseAction() {
    override fun action(json: JSONObject?) {
        JsBridge.sendToScript(buildSecretJson())
    }

    fun buildSecretJson(): String {
        return SendResult.obtain(
            action = ActionType.ACTION_SECRET.action, data = hashMapOf("secret" to GameInfo.SECRET)
        ).toJson()
    }
}
