/*
 * Closes every activity and then ends the process. The action first switches to the UI thread
 * before doing this.
 */
package app.action

import app.util.ActivityUtils
import com.taltanix.sdk.design.callbacks.BaseAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import kotlin.system.exitProcess

object ExitAction : BaseAction() {
    override fun action(json: JSONObject?) {
        runOnUiThread { exitApp() }
    }

    fun exitApp() {
        ActivityUtils.finishAll()
        // Waits 100 ms after finishAll, blocking the caller, then calls exitProcess(0).
        runBlocking(Dispatchers.IO) {
            delay(100)
            exitProcess(0)
        }
    }
}
