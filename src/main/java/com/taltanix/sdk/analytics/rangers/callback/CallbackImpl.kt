/*
 * Analytics callback named "analytics_ranger". onScript decodes the JSON string into a ParseResult
 * with Moshi. It drops the message when several analytics channels exist and the message targets a
 * different one. Otherwise it maps the action name through Actions.action and sends the apiResult
 * to TrackHandler or RegisterHandler.
 */
package com.taltanix.sdk.analytics.rangers.callback

import android.content.Context
import androidx.annotation.Keep
import com.taltanix.sdk.analytics.AnalyticsManager
import com.taltanix.sdk.analytics.rangers.channel.Actions
import com.taltanix.sdk.base.model.api.MoshiHelper
import com.taltanix.sdk.callback.ICallback
import com.taltanix.sdk.design.channel.parse.ParseResult
import handler.RegisterHandler
import handler.TrackHandler
import org.json.JSONObject
import tracking.AnalyticsChannel

class CallbackImpl : ICallback, AnalyticsChannel {

    @Keep
    companion object {
        @JvmStatic
        val cName : String
            get() = "analytics_ranger"
    }

    override val name: String get() = cName

    override val isAnalytics: Boolean get() = true

    override fun key(): String = cName

    /** An event name followed by its parameters as key, value pairs, to AppLog. */
    override fun track(vararg params: String) {
        if (params.isEmpty()) return
        val values = JSONObject()
        for (i in 1 until params.size - 1 step 2) values.put(params[i], params[i + 1])
        TrackHandler.action(JSONObject().put("name", params[0]).put("params", values))
    }

    /** AppLog starts with the rangers parameters once startInit reaches an ITaltanix activity. */
    override fun init(context: Context) {}

    override fun onScript(params: String) {
        try {
            val adapter = MoshiHelper.moshi.adapter<ParseResult>(MoshiHelper.getType<ParseResult>())
            val result = adapter.fromJson(params)
            // If the JSON decodes to null, the resulting NullPointerException is caught below
            // along with parse errors and is not rethrown.
            result!!.let {
                // When this is the only analytics channel, the channel field is not checked and
                // every message is handled.
                if (AnalyticsManager.hasMoreChannel()) {
                    if (it.channel != cName) {
                        return
                    }
                }
                // Any action other than track or register is ignored.
                when (Actions.action(it.action)) {
                    Actions.ACTION_TRACK -> {
                        TrackHandler.action(it.apiResult())
                    }
                    Actions.ACTION_REGISTER -> {
                        RegisterHandler.action(it.apiResult())
                    }
                    else -> {}
                }

            }
        } catch (e: Exception) {
        }
    }
}
