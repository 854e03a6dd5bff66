/*
 * Checks analytics routing: script JSON sent to AnalyticsManager reaches AppLog as track and
 * register events, a second analytics module makes messages addressed to it drop, and trackers are
 * looked up by key or fall back to the first channel.
 */
package com.taltanix.sdk

import com.bytedance.applog.AppLog
import com.taltanix.sdk.analytics.AnalyticsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Before
    fun setUp() = Host.reset()

    /**
     * The newest AppLog event, as its name and its params as JSON text.
     */
    private fun last() = AppLog.getEvents().last().let { it.name to it.params.toString() }

    @Test
    fun scriptTrackAndRegisterReachAppLog() {
        AnalyticsManager.sendToNative("""{"action":"track","data":{"name":"evt","params":{"k":"v"}}}""")
        assertEquals("evt" to """{"k":"v"}""", last())
        AnalyticsManager.sendToNative("""{"action":"ranger_register","data":{"account_id":"a1","register_time":"t1"}}""")
        assertEquals("a1", AppLog.getUserUniqueID())
        assertEquals("register" to """{"account_id":"a1","register_time":"t1"}""", last())
        val count = AppLog.getEvents().size
        // Text that is not JSON adds no event and does not throw.
        AnalyticsManager.sendToNative("not json")
        assertEquals(count, AppLog.getEvents().size)
    }

    @Test
    fun withSeveralChannelsOthersMessagesAreDropped() {
        assertFalse(AnalyticsManager.hasMoreChannel())
        object : NativeModuleAnalytics() {}.let { com.taltanix.sdk.callback.CallbackManager.registerCallback(it) }
        assertTrue(AnalyticsManager.hasMoreChannel())
        assertEquals(setOf("analytics_ranger", "other_analytics"), AnalyticsManager.channelNames().toSet())
        // With two channels, only the message addressed to "analytics_ranger" reaches AppLog.
        AnalyticsManager.sendToNative("""{"action":"track","channel":"other_analytics","data":{"name":"dropped"}}""")
        AnalyticsManager.sendToNative("""{"action":"track","channel":"analytics_ranger","data":{"name":"kept"}}""")
        assertEquals(listOf("kept"), AppLog.getEvents().map { it.name })
        // Host.reset removes only NativeModule entries, so this module is taken out by hand before
        // later tests would see two channels.
        com.taltanix.sdk.callback.CallbackManager.removeCallback("other_analytics")
    }

    @Test
    fun trackerByKeyOrFirstChannel() {
        AnalyticsManager.tracker("analytics_ranger", "evt", "k", "v")
        assertEquals("evt" to """{"k":"v"}""", last())
        // Without a key the first channel tracks, with the trailing strings paired as key and
        // value.
        AnalyticsManager.tracker("evt2", "k", "v")
        assertEquals("evt2" to """{"k":"v"}""", last())
        // An unknown key throws with the known names in its message.
        val error = assertThrows(IllegalArgumentException::class.java) { AnalyticsManager.getAnalytics("nope") }
        assertTrue(error.message!!.contains("analytics_ranger"))
    }

    /** Another analytics module, as a game might register. */
    abstract class NativeModuleAnalytics : com.taltanix.sdk.callback.ICallback {
        override val name = "other_analytics"
        override val isAnalytics = true
    }
}
