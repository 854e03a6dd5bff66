/*
 * Posts true on the "startInit" LiveEventBus key for any observer of that key.
 */
package app.action

import com.taltanix.sdk.design.callbacks.BaseAction
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject

object StartInitAction : BaseAction() {
    override fun action(json: JSONObject?) {
        LiveEventBus.get("startInit", Boolean::class.javaObjectType).post(true)
    }
}
