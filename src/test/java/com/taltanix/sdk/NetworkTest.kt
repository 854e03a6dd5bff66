/*
 * Checks that network changes seen by the platform connectivity service reach the game script as
 * network messages that carry a type.
 */
package com.taltanix.sdk

import android.content.Context
import android.net.ConnectivityManager
import com.taltanix.sdk.callback.CallbackManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @Test
    fun connectivityChangesReachTheScript() {
        Host.reset()
        CallbackManager.channels()
        val cm = Host.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The test relies on channels() having registered exactly one network callback; single()
        // fails if there are none or several.
        val callback = shadowOf(cm).networkCallbacks.single()
        callback.onAvailable(cm.activeNetwork!!)
        callback.onLost(cm.activeNetwork!!)
        val types = Host.scriptMessages().map { JSONObject(it) }
            .filter { it.getString("action") == "network" }.map { it.getJSONObject("data").getString("type") }
        // The messages keep their order, so available then lost must give "2g" then "no".
        assertEquals(listOf("2g", "no"), types)
    }
}
