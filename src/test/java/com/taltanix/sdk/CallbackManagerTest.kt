/*
 * Checks CallbackManager's module registry: the built-in modules and lookup by name, channel and
 * pay-channel queries, which modules receive permission, activity-result and fragment events,
 * removal of disabled modules, and messages to Unity. Test modules are NativeModule instances with
 * flags, and Host.reset removes them before each test.
 */
package com.taltanix.sdk

import android.app.Activity
import androidx.fragment.app.Fragment
import bridge.CallbackBridge
import com.taltanix.sdk.callback.CallbackManager
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallbackManagerTest {
    @Before
    fun setUp() = Host.reset()

    @Test
    fun sevenModulesAndLookupByName() {
        // After reset only these seven built-in modules remain.
        assertEquals(
            setOf("unity", "taltanix_unity_lifecycle", "android", "channel", "taltanix_manager", "pangle", "analytics_ranger"),
            CallbackManager.callbacks.keys
        )
        assertEquals("pangle", CallbackManager.getCallback("pangle")!!.name)
        val error = assertThrows(IllegalArgumentException::class.java) { CallbackManager.getCallback("nope") }
        // An unknown name throws, and the message lists the registered names.
        assertTrue(error.message!!.contains("unity"))
    }

    @Test
    fun channelsPayChannelsAndCurrentChannel() {
        assertFalse(CallbackManager.hasChannel())
        NativeModule("a", isPay = true).register()
        NativeModule("b", isPay = true).register()
        NativeModule("c", isChannel = false).register()
        // "c" is registered with isChannel false, so only the two pay modules count as channels.
        assertEquals(setOf("a", "b"), CallbackManager.channelNames().toSet())
        assertTrue(CallbackManager.hasMoreChannel())
        assertTrue(CallbackManager.hasMorePayChannel())
        assertEquals(setOf("a", "b"), CallbackManager.payChannelNames().toSet())
        CallbackManager.updateCurrentChannel("c")
        // Choosing a module that is not a channel leaves the current channel empty; a real channel
        // is taken.
        assertEquals("", CallbackManager.requireCurrentChannel())
        CallbackManager.updateCurrentChannel("b")
        assertEquals("b", CallbackManager.requireCurrentChannel())
    }

    @Test
    fun permissionOutcomesThenDisabledModulesRemoved() {
        val asks = NativeModule("asks", isPermission = true).register()
        val other = NativeModule("other").register()
        CallbackManager.permissionGrant("CAMERA")
        // The grant reaches only the module registered with isPermission.
        assertEquals(listOf("grant CAMERA"), asks.events)
        assertTrue(other.events.isEmpty())
        asks.isEnabled = false
        CallbackManager.permissionDeny(listOf("MIC"))
        // A disabled module still gets the deny, and is dropped from the map afterwards while the
        // enabled one stays.
        assertEquals("deny [MIC]", asks.events.last())
        assertFalse(CallbackManager.callbacks.containsKey("asks"))
        assertTrue(CallbackManager.callbacks.containsKey("other"))
    }

    @Test
    fun resultsAndFragmentEventsOnlyToThoseThatAsk() {
        val asks = NativeModule("asks", needsResults = true, isFragmentLifecycle = true).register()
        val other = NativeModule("other").register()
        // Built without setup; it only serves as the result's activity argument.
        val activity = Robolectric.buildActivity(EngineActivity::class.java).get()
        CallbackManager.onActivityResult(activity, 7, Activity.RESULT_OK, null)
        CallbackManager.onResume(Fragment())
        // Request code 7 and the fragment resume reach only the module that asked, in call order.
        assertEquals(listOf("result 7", "resume"), asks.events)
        assertTrue(other.events.isEmpty())
    }

    @Test
    fun callbackReachesUnityAndFirstSyncAnswerWins() {
        CallbackManager.callback("JsBridge", "onNative", "hello")
        val sent = UnityPlayer.getMessages().single()
        // callback sends the game object, method and text as one Unity message.
        assertEquals(listOf("JsBridge", "onNative", "hello"), listOf(sent.gameObject, sent.method, sent.param))
        NativeModule("silent").register()
        NativeModule("answers") { "pong" }.register()
        // The silent module gives no answer, so the sync call returns the other module's "pong".
        assertEquals("pong", CallbackManager.onScriptSync("""{"action":"ping"}"""))
    }

    @Test
    fun bridgeDispatchChecksReadiness() {
        val module = NativeModule("ready", isPermission = true)
        assertTrue(CallbackBridge.dispatchIsReady(module))
        assertTrue(CallbackBridge.dispatchIsPermission(module))
        module.isEnabled = false
        // isReady is false once the module is disabled, and for a module with an empty name.
        assertFalse(CallbackBridge.isReady(module))
        assertFalse(CallbackBridge.isReady(NativeModule("")))
        // A disabled module yields no string result.
        assertNull(CallbackBridge.dispatchStringResult(module, "x"))
    }
}
