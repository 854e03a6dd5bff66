/*
 * Sends script JSON through JsBridge and checks the channel actions: replies that reached Unity,
 * messages the registered NativeModule received, event-bus posts and process exit. The sync
 * variant callNative returns its answer directly instead of messaging the script.
 */
package com.taltanix.sdk

import android.app.Activity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taltanix.JsBridge
import com.taltanix.sdk.design.channel.action.SendScriptManager
import com.taltanix.sdk.design.channel.bean.GameInfo
import com.taltanix.sdk.design.channel.bean.Role
import app.util.ActivityUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    private val native = NativeModule()

    @Before
    fun setUp() {
        Host.reset()
        // Host.reset removes NativeModule entries, so the module is registered again before each
        // test.
        native.register()
    }

    private fun lastScript(): JSONObject = JSONObject(Host.scriptMessages().last())

    @Test
    fun laterInitPostsStartInit() {
        val posted = mutableListOf<Boolean>()
        LiveEventBus.get("startInit", Boolean::class.javaObjectType).observeForever { posted.add(it) }
        JsBridge.sendToNative("""{"action":"laterInit"}""")
        Host.idle()
        // The post is delivered once the main looper runs.
        assertEquals(listOf(true), posted)
    }

    @Test
    fun deviceAndGameInfoReplies() {
        JsBridge.sendToNative("""{"action":"device"}""")
        // Robolectric reports "robolectric" as the device manufacturer.
        assertEquals("robolectric", lastScript().getJSONObject("data").getString("deviceManufacturer"))

        GameInfo.init("""{"subGameId":"7","flavorName":"cn","channelId":"","gameId":"g1","extra":{"a":1}}""")
        // The stored dynamicConfig is merged into the reply's extra, beside the extra from
        // GameInfo.
        Host.app.getSharedPreferences("taltanix_sdk", 0).edit().putString("dynamicConfig", """{"b":2}""").commit()
        JsBridge.sendToNative("""{"action":"gameInfo"}""")
        val data = lastScript().getJSONObject("data")
        assertEquals("7", data.getString("subGameId"))
        assertEquals("cn", data.getString("flavor"))
        assertEquals("g1", data.getString("gameId"))
        // flavorName is replied as flavor, and the empty channelId is left out.
        assertFalse(data.has("channelId"))
        assertEquals(1, data.getJSONObject("extra").getInt("a"))
        assertEquals(2, data.getJSONObject("extra").getInt("b"))
    }

    @Test
    fun roleSendsTrackForCreateUpgradeLoginOnly() {
        // Each role action becomes a taltanix_track message to the module, with the matching key
        // and the role under value.
        for ((action, key) in listOf("create_role" to "role_add", "level_up" to "role_upgrade", "role_login" to "role_login")) {
            JsBridge.sendToNative("""{"action":"role","data":{"action":"$action","roleId":"r9"}}""")
            val value = native.last("taltanix_track").getJSONObject("data")
            assertEquals(key, value.getString("key"))
            assertEquals("r9", value.getJSONObject("value").getString("roleId"))
        }
        val before = native.received.size
        JsBridge.sendToNative("""{"action":"role","data":{"action":"task"}}""")
        // For "task" the module receives just one message, so no track follows.
        assertEquals(before + 1, native.received.size)
    }

    @Test
    fun killFinishesActivitiesAndExits() {
        val activity: Activity = Robolectric.buildActivity(EngineActivity::class.java).setup().get()
        com.unity3d.player.UnityPlayer.currentActivity = activity
        assertEquals(listOf(activity), ActivityUtils.getActivities())
        // kill sends "kill" to the module, finishes the open activity and tries to end the
        // process, which Host.exits refuses and records.
        assertTrue(Host.exits { SendScriptManager.kill(); Host.idle() })
        assertEquals("kill", native.received.last().getString("action"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun malformedJsonRunsNothing() {
        JsBridge.sendToNative("not json")
        assertTrue(Host.scriptMessages().isEmpty())
        // Malformed text reaches no action: nothing reaches the script and the sync call returns
        // null.
        assertNull(JsBridge.callNative("not json"))
    }

    @Test
    fun syncQueries() {
        GameInfo.init("""{"secret":"s3"}""")
        // laterInit answers with empty text and role with null, while device, secret and gameInfo
        // answer with JSON.
        assertEquals("", JsBridge.callNative("""{"action":"laterInit"}"""))
        assertTrue(JsBridge.callNative("""{"action":"device"}""")!!.contains("deviceModel"))
        val secret = JSONObject(JsBridge.callNative("""{"action":"secret"}""")!!)
        assertEquals(listOf("secret", "s3"), listOf(secret.getString("action"), secret.getJSONObject("data").getString("secret")))
        assertTrue(JsBridge.callNative("""{"action":"gameInfo"}""")!!.contains("subGameId"))
        assertNull(JsBridge.callNative("""{"action":"role"}"""))
    }

    @Test
    fun gameInfoAndRoleKeepEarlierKeys() {
        GameInfo.init("""{"gameId":"g1","packageId":"p1"}""")
        GameInfo.init("""{"gameId":"g2"}""")
        assertEquals("g2", GameInfo.GAME_ID)
        // A second GameInfo.init resets the keys it lacks, so the package id is empty again.
        assertEquals("", GameInfo.PACKAGE_ID)
        Role.init(JSONObject("""{"roleId":"r1","serverId":"s1"}"""))
        val role = Role.init(JSONObject("""{"roleName":"n2"}"""))
        assertEquals("r1", role.roleId)
        // Role.init keeps earlier fields: the role id survives an update that sets only the name.
        assertEquals("n2", role.roleName)
        Role.parse(JSONObject("""{"roleLevel":"5"}"""))
        // parse of a JSONObject updates the static LEVEL; parse of text returns the Role.
        assertEquals("5", Role.LEVEL)
        assertEquals("r3", Role.parse("""{"roleId":"r3"}""")!!.roleId)
    }

    @Test
    fun getChannelsRepliesWithChannelNames() {
        SendScriptManager.getChannels()
        // "native_test" is the channel name of the module registered in setUp.
        assertEquals("native_test", lastScript().getJSONObject("data").getJSONArray("channels").getString(0))
    }
}
