/*
 * A test double for a native module that CallbackManager calls. Scripts it receives are parsed as
 * JSON and kept in received. Activity results, permission answers and fragment resumes are logged
 * as short strings in events. Sync scripts are answered through reply, which gives null unless a
 * test passes its own. register() returns the module itself, so a test can build and register it
 * in one chain.
 */
package com.taltanix.sdk

import com.taltanix.sdk.callback.CallbackManager
import com.taltanix.sdk.callback.ICallback
import org.json.JSONObject

/** A game's native channel module, as the host registers it: it keeps what reaches it. */
class NativeModule(
    override val name: String = "native_test",
    override val isChannel: Boolean = true,
    override val isPay: Boolean = false,
    override val isPermission: Boolean = false,
    override val isFragmentLifecycle: Boolean = false,
    private val needsResults: Boolean = false,
    private val reply: (JSONObject) -> String? = { null }
) : ICallback {
    override var isEnabled = true
    val received = mutableListOf<JSONObject>()
    val events = mutableListOf<String>()

    override fun onScript(script: String) {
        // Input that is not valid JSON is dropped, so received holds only parsed objects.
        runCatching { received.add(JSONObject(script)) }
    }

    // A parse failure and an exception thrown by reply both give null.
    override fun onScriptSync(script: String): String? = runCatching { reply(JSONObject(script)) }.getOrNull()

    override fun needActivityResult() = needsResults
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        events.add("result $requestCode")
    }

    override fun permissionGrant(permission: String) {
        events.add("grant $permission")
    }

    override fun permissionDeny(permissions: List<*>) {
        events.add("deny $permissions")
    }

    override fun onResume(fragment: androidx.fragment.app.Fragment) {
        events.add("resume")
    }

    fun register() = apply { CallbackManager.registerCallback(this) }

    /** The last message that reached this module with [action]. */
    fun last(action: String) = received.last { it.optString("action") == action }
}
