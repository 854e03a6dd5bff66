/*
 * Base class for actions that subclasses override: action takes a nullable JSON request and may
 * throw IO or JSON errors, and actionSync maps string parameters to a reply string. Both default
 * to doing nothing.
 */
package com.taltanix.sdk.design.callbacks

import android.app.Activity
import androidx.annotation.Keep
import com.taltanix.sdk.callback.CallbackManager
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

@Keep
open class BaseAction {

    @Throws(IOException::class, JSONException::class)
    open fun action(params: JSONObject?) {
    }


    open fun actionSync(params: HashMap<String, String>): String {
        return ""
    }

    /**
     * Posts the runnable through whatever activity CallbackManager.getActivity returns at call
     * time.
     */
    fun runOnUiThread(runnable: Runnable) {
            CallbackManager.getActivity().runOnUiThread(runnable)
    }

    val activity: Activity
        get() = CallbackManager.getActivity()
}
