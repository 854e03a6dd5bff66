/*
 * Turns a script's register message into AppLog state: the account id becomes AppLog's user id,
 * then a "register" event carries it with the register time.
 */
package handler

import com.bytedance.applog.AppLog
import com.taltanix.sdk.base.model.api.MoshiHelper
import com.taltanix.sdk.design.analytics.model.Register
import com.taltanix.sdk.design.callbacks.BaseAction
import org.json.JSONObject

/** A script's register message: the account becomes AppLog's user and a register event. */
object RegisterHandler : BaseAction() {
    override fun action(params: JSONObject?) {
        // Null params become the text "null", which parses to null and ends the action before
        // AppLog is touched.
        val register = MoshiHelper.moshi.adapter(Register::class.java).fromJson(params.toString()) ?: return
        AppLog.setUserUniqueID(register.account_id)
        AppLog.onEventV3(
            "register", JSONObject().put("account_id", register.account_id).put("register_time", register.register_time)
        )
    }
}
