package handler

import com.bytedance.applog.AppLog
import com.taltanix.sdk.design.callbacks.BaseAction
import org.json.JSONObject

/** A script's track event, {"name", "params"}, as an AppLog event. */
object TrackHandler : BaseAction() {
    override fun action(params: JSONObject?) {
        val name = params?.optString("name").orEmpty()
        if (name.isEmpty()) return
        AppLog.onEventV3(name, params?.optJSONObject("params") ?: JSONObject())
    }
}
