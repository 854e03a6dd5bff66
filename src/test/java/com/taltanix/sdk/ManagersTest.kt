/*
 * Exercises the init, login, pay, share and user managers against a registered NativeModule. Each
 * request must reach the module under its action, each result fed to CallbackManager.onNative must
 * reach the listener, and each reply must reach the script. Listener calls are gathered in [calls]
 * as text, so a test compares them in one list.
 */
package com.taltanix.sdk

import app.action.DeviceInfoAction
import app.util.ActivityUtils
import app.util.AppInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taltanix.sdk.base.model.api.ApiException
import com.taltanix.sdk.base.util.BaseSpUtils
import com.taltanix.sdk.callback.CallbackManager
import com.taltanix.sdk.design.manager.init.IInit
import com.taltanix.sdk.design.manager.init.InitManager
import com.taltanix.sdk.design.manager.login.AccessToken
import com.taltanix.sdk.design.manager.login.IExit
import com.taltanix.sdk.design.manager.login.ILogin
import com.taltanix.sdk.design.manager.login.ILogout
import com.taltanix.sdk.design.manager.login.LoginManager
import com.taltanix.sdk.design.manager.pay.IPayment
import com.taltanix.sdk.design.manager.pay.PayManager
import com.taltanix.sdk.design.manager.pay.PayParams
import com.taltanix.sdk.design.manager.pay.PaySuccessInfo
import com.taltanix.sdk.design.manager.share.IShare
import com.taltanix.sdk.design.manager.share.ShareManager
import com.taltanix.sdk.design.manager.user.UserManager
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
class ManagersTest {
    private val native = NativeModule()
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        Host.reset()
        native.register()
    }

    private fun lastScript(): JSONObject = JSONObject(Host.scriptMessages().last())
    /**
     * Listener errors as code and message; the cast fails the test if anything but ApiException
     * arrives.
     */
    private fun error(e: Exception) = "error ${(e as ApiException).code} ${e.message}"

    @Test
    fun initSendsParamsAndResultsReachTheListener() {
        val listener = object : IInit {
            override fun initSuccess() { calls.add("success") }
            override fun initError(error: Exception) { calls.add(error(error)) }
        }
        InitManager.init("""{"action":"init","data":{"gameId":"g"}}""", listener)
        // The init request reaches the module under "init" with the script's data.
        assertEquals("g", native.last("init").getJSONObject("data").getString("gameId"))
        CallbackManager.onNative("""{"code":200,"action":"init"}""")
        CallbackManager.onNative("""{"code":500,"msg":"down","action":"init"}""")
        // Code 200 calls initSuccess; code 500 with msg "down" calls initError, so one listener
        // gets both results.
        assertEquals(listOf("success", "error 500 down"), calls)
        InitManager.sendResult(201, "m")
        // sendResult replies to the script with the given code.
        assertEquals(201, lastScript().getInt("code"))
        val posted = mutableListOf<String>()
        LiveEventBus.get("startInit", Boolean::class.javaObjectType).observeForever { posted.add("startInit") }
        LiveEventBus.get("startInitHotUpdate", Boolean::class.javaObjectType).observeForever { posted.add("hot") }
        InitManager.startInit()
        InitManager.startInitHotUpdate()
        Host.idle()
        // Both bus posts arrive once the looper runs, in call order.
        assertEquals(listOf("startInit", "hot"), posted)
    }

    @Test
    fun loginLogoutExitRequestsAndResults() {
        LoginManager.login("wx", object : ILogin {
            override fun loginSuccess(token: AccessToken) { calls.add("login ${token.token} ${token.uid}") }
            override fun loginError(error: Exception) { calls.add(error(error)) }
        })
        // login passes "wx" as the request's channel.
        assertEquals("wx", native.last("login").getString("channel"))
        // A 200 login result's token and uid become the AccessToken passed to loginSuccess.
        CallbackManager.onNative("""{"code":200,"action":"login","data":{"token":"t1","uid":42}}""")
        LoginManager.logout(object : ILogout {
            override fun logoutSuccess() { calls.add("logout") }
            override fun logoutError(error: Exception) { calls.add(error(error)) }
        })
        native.last("logout")
        CallbackManager.onNative("""{"code":200,"action":"logout"}""")
        LoginManager.exit("wx", object : IExit {
            override fun exitSuccess() { calls.add("exit") }
            override fun exitError(error: Exception) { calls.add(error(error)) }
        })
        // A 401 exit result calls exitError with code 401 and msg "no".
        CallbackManager.onNative("""{"code":401,"msg":"no","action":"exit"}""")
        assertEquals(listOf("login t1 42", "logout", "error 401 no"), calls)
    }

    @Test
    fun sendLoginAndLogoutReplyAndClearTheLoginFlag() {
        BaseSpUtils.isRegist = true
        BaseSpUtils.uid = 9L
        LoginManager.sendLogin(token = "tk")
        val data = lastScript().getJSONObject("data")
        // sendLogin reads the register flag and uid from BaseSpUtils; uid 9L comes back as JSON 9.
        assertEquals(listOf("tk", true, 9), listOf(data.get("token"), data.get("register"), data.get("uid")))
        LoginManager.sendLogin(401, "bad")
        // A failing code replies without data.
        assertFalse(lastScript().has("data"))
        BaseSpUtils.isLogin = true
        LoginManager.sendForceOffline()
        assertEquals("forceOffline", lastScript().getString("action"))
        // sendForceOffline clears the login flag later, so the test waits 800 ms of real time
        // rather than idling the looper.
        Thread.sleep(800)
        assertFalse(BaseSpUtils.isLogin)
    }

    @Test
    fun payRequestResultAndReply() {
        PayManager.openPay(params = PayParams(cpOrderNo = "c1", per_price = 3), iInit = object : IPayment {
            override fun paySuccess(info: PaySuccessInfo) { calls.add("paid ${info.orderNo}") }
            override fun payError(e: Exception) { calls.add(error(e)) }
        })
        val request = native.last("pay")
        assertEquals("pay", request.getString("channel"))
        // The pay request goes out with channel "pay" and the order fields under data.
        assertEquals(listOf("c1", 3), request.getJSONObject("data").let { listOf(it.get("cpOrderNo"), it.get("per_price")) })
        CallbackManager.onNative("""{"code":200,"action":"pay","data":{"orderNo":"o1"}}""")
        CallbackManager.onNative("""{"code":402,"msg":"declined","action":"pay"}""")
        // A 200 result with an orderNo calls paySuccess; 402 calls payError.
        assertEquals(listOf("paid o1", "error 402 declined"), calls)
        PayManager.payResult(orderNo = "o1")
        assertEquals("o1", lastScript().getJSONObject("data").getString("orderNo"))
        PayManager.payResult(500)
        // payResult puts orderNo in the reply's data; a failing code sends none.
        assertFalse(lastScript().has("data"))
    }

    @Test
    fun shareRequestsResultsAndReplies() {
        val listener = object : IShare {
            override fun shareSuccess() { calls.add("shared") }
            override fun shareCancel() { calls.add("cancel") }
            override fun shareError(e: Exception) { calls.add(error(e)) }
        }
        ShareManager.share(mapOf("url" to "u"), listener)
        assertEquals("u", native.last("share").getJSONObject("data").getString("url"))
        ShareManager.login(listener)
        for (code in listOf(200, -1, 500)) CallbackManager.onNative("""{"code":$code,"msg":"m","action":"share"}""")
        // Codes 200, -1 and 500 reach the listener as success, cancel and error, one call each.
        assertEquals(listOf("shared", "cancel", "error 500 m"), calls)
        ShareManager.sendShareCancel()
        // sendShareCancel replies with code -1 and msg "cancel".
        assertEquals(listOf(-1, "cancel"), lastScript().let { listOf(it.getInt("code"), it.getString("msg")) })
    }

    @Test
    fun userQueriesAndState() {
        // No module answers, so there is no latest user.
        assertNull(UserManager.queryLatestUser())
        NativeModule("users") {
            if (it.getString("action") == "lastUser") """{"pwd":"p","userName":"u1","realLevel":2,"channel":3,"needHeart":true,"phone":"138"}""" else null
        }.register()
        val user = UserManager.queryLatestUser()!!
        // The answer's pwd becomes password, and its number channel becomes a Long.
        assertEquals(listOf("u1", "p", 2, 3L, "138"), listOf(user.userName, user.password, user.realLevel, user.channel, user.phone))
        // The module answers only lastUser, so a current-user query finds none.
        assertNull(UserManager.queryCurrentUser("u1"))

        BaseSpUtils.isLogin = true
        BaseSpUtils.TOKEN = "t"
        val events = mutableListOf<Any>()
        LiveEventBus.get("resetLoginState", Boolean::class.javaObjectType).observeForever { events.add(it) }
        LiveEventBus.get("UPDATE_PHONE_INFO", HashMap::class.java).observeForever { events.add(it["phone"]!!) }
        UserManager.resetLoginState()
        UserManager.updateBindPhone("u1", "139", true)
        Host.idle()
        assertFalse(BaseSpUtils.isLogin)
        assertEquals("", BaseSpUtils.TOKEN)
        // resetLoginState clears the login flag and token and posts true; updateBindPhone posts
        // the new phone in a map.
        assertEquals(listOf<Any>(true, "139"), events)
    }

    @Test
    fun appInfoDeviceInfoAndActivities() {
        assertEquals(Host.app.packageName, AppInfo.packageName)
        assertTrue(AppInfo.screenWidth > 0)
        val data = JSONObject(DeviceInfoAction.buildDeviceInfoJson()).getJSONObject("data")
        // The resolution is width and height joined by "*", and deviceId is AppInfo.udidString.
        assertEquals("${AppInfo.screenWidth}*${AppInfo.screenHeight}", data.getString("screenResolution"))
        assertEquals(AppInfo.udidString, data.getString("deviceId"))
        val activity = Robolectric.buildActivity(EngineActivity::class.java).setup().get()
        assertEquals(listOf(activity), ActivityUtils.getActivities())
        // The first cutout's right edge equals the status bar height.
        assertEquals(AppInfo.statusBarHeight, ActivityUtils.getDisplayCutouts(activity)[0].right)
        ActivityUtils.finishAll()
        // finishAll finishes the created activity.
        assertTrue(activity.isFinishing)
    }
}
