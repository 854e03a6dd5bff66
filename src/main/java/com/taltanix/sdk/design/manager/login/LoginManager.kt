/*
 * Each request stores the caller's listener in a shared field, builds SendResult JSON with the
 * matching action and optional channel, and passes it to JsBridge.sendToNative. Results go the
 * other way through sendLogin, sendLogout and sendForceOffline, which send SendResult JSON through
 * JsBridge.sendToScript. Logout and forced offline also clear BaseSpUtils.isLogin half a second
 * later on a background coroutine. Since each listener is a single field, a new request replaces
 * the previous listener of that kind.
 */
package com.taltanix.sdk.design.manager.login

import androidx.annotation.Keep
import com.taltanix.JsBridge
import com.taltanix.sdk.base.util.BaseSpUtils
import com.taltanix.sdk.design.channel.bean.GameInfo
import com.taltanix.sdk.design.channel.parse.SendResult
import com.taltanix.sdk.design.manager.callback.ActionsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Keep
object LoginManager {
    // 登录监听
    @JvmStatic
    var login: ILogin? = null
    // 登出监听
    @JvmStatic
    var logout: ILogout? = null
    //退出游戏监听
    var exit: IExit? = null
    private fun loginWithParams(params: String, iLogin: ILogin) {
        login = iLogin
        JsBridge.sendToNative(params)
    }

    private fun logoutWithParams(params: String, iLogout: ILogout) {
        logout = iLogout
        JsBridge.sendToNative(params)
    }

    /**
     * This has the same name as the logout helper but fills the exit listener; Kotlin chooses it
     * from the IExit parameter type.
     */
    private fun logoutWithParams(params: String, iExit: IExit) {
        exit = iExit
        JsBridge.sendToNative(params)
    }

    @JvmOverloads
    @JvmStatic
    fun login(channel: String, iLogin: ILogin) {
        // The channel is written into the request JSON, while the overload without a channel
        // leaves it at SendResult's default.
        val sendResult = SendResult.obtain(action = ActionsManager.ACTION_LOGIN.action, channel = channel).toJson()
        loginWithParams(sendResult, iLogin)
    }

    @JvmStatic
    fun logout(channel: String, iLogout: ILogout) {
        logout = iLogout
        logoutWithParams(SendResult.obtain(action = ActionsManager.ACTION_LOGOUT.action, channel = channel).toJson(), iLogout)
    }

    @JvmStatic
    fun exit(channel: String, iExit: IExit) {
        exit = iExit
        logoutWithParams(SendResult.obtain(action = ActionsManager.ACTION_EXIT.action, channel = channel).toJson(), iExit)
    }


    @JvmStatic
    @JvmOverloads
    fun login(iLogin: ILogin) {
        loginWithParams(SendResult.obtain(action = ActionsManager.ACTION_LOGIN.action).toJson(), iLogin)
    }


    @JvmStatic
    fun logout(iLogout: ILogout) {
        logout = iLogout
        logoutWithParams(SendResult.obtain(action = ActionsManager.ACTION_LOGOUT.action, data = null).toJson(), iLogout)
    }

    /**
     * JvmOverloads produces Java overloads for the default arguments, and an omitted token falls
     * back to the stored BaseSpUtils.TOKEN.
     */
    @JvmStatic
    @JvmOverloads
    fun sendLogin(
        code: Int = 200,
        msg: String? = null,
        // 登录token
        token: String? = BaseSpUtils.TOKEN
    ) {
        val action = ActionsManager.ACTION_LOGIN.action
        // User data is sent only with code 200, so any other code, for example 401, sends null
        // data together with the message.
        val data = if (code == 200) {
            hashMapOf(
                "token" to token,
                // true是新注册用户，false非新用户
                "register" to BaseSpUtils.isRegist,
                //平台用户uid
                "uid" to BaseSpUtils.uid,
                // 注册账号的渠道
                "registerSubGameId" to BaseSpUtils.registerSubGameId,
                // 登录账号的渠道
                "currentSubGameId" to GameInfo.SUB_GAME_ID
            )
        } else null

        JsBridge.sendToScript(SendResult.obtain(code, msg, action, data = data).toJson())
    }

    @JvmOverloads
    @JvmStatic
    fun sendLogout(code: Int = 200, msg: String? = null) {
        JsBridge.sendToScript(SendResult.obtain(code, msg, ActionsManager.ACTION_LOGOUT.action, data = null).toJson())
        // The script is notified first, and only then is the clearing of the local login flag
        // scheduled.
        runLogoutTimeTask()
    }

    @JvmOverloads
    @JvmStatic
    fun sendForceOffline(code: Int = 200, msg: String? = null) {
        JsBridge.sendToScript(SendResult.obtain(code, msg, ActionsManager.ACTION_FORCE_OFFLINE.action, data = null).toJson())
        runLogoutTimeTask()
    }

    private fun runLogoutTimeTask() {
        // Nothing happens when not logged in. Otherwise isLogin is set to false 500 ms later on
        // the IO dispatcher in GlobalScope, which no lifecycle cancels.
        if (BaseSpUtils.isLogin) {
            GlobalScope.launch(Dispatchers.IO) {
                delay(500L)
                // 强制将登录状态置为false
                BaseSpUtils.isLogin = false
            }
        }
    }

}
