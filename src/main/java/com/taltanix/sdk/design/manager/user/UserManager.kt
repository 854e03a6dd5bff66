/*
 * Queries the native side for stored user records and resets or broadcasts login state. Both query
 * methods send a JSON request through JsBridge.callNative and parse the reply into a UserInfo,
 * returning null when the reply is null. resetLoginState clears the persisted login fields in
 * BaseSpUtils and then posts an event on LiveEventBus. updateBindPhone posts phone-binding changes
 * on a separate LiveEventBus key for its observers.
 */
package com.taltanix.sdk.design.manager.user

import androidx.annotation.Keep

import com.taltanix.JsBridge
import com.taltanix.sdk.base.util.BaseSpUtils
import com.taltanix.sdk.design.channel.parse.SendResult
import com.jeremyliao.liveeventbus.LiveEventBus

import org.json.JSONObject

@Keep
object UserManager {

    /**
     * 查询最后登录的用户信息
     */
    @JvmStatic
    fun queryLatestUser(): UserInfo? {
        val json = JsBridge.callNative(
            SendResult.obtain(
                action = UserActions.ACTION_LAST_USER.getAction()
            ).toJson()
        )

        // pwd, userName, realLevel, channel and needHeart must all be present, because the
        // JSONObject getters throw JSONException on a missing key. boundPhone is never read, so it
        // stays false.
        return json?.let { _json ->
            JSONObject(_json).let { jsonObject ->
                val password = jsonObject.getString("pwd")
                val userName = jsonObject.getString("userName")
                val realLevel = jsonObject.getInt("realLevel")
                val channel = jsonObject.getLong("channel")
                val needHeart = jsonObject.getBoolean("needHeart")


                UserInfo(
                    userName = userName,
                    password = password,
                    realLevel = realLevel,
                    channel = channel,
                    needHeart = needHeart
                ).apply {
                    // A missing or null phone keeps the default empty string instead of reaching
                    // getString.
                    if (!jsonObject.isNull("phone")) {
                        phone = jsonObject.getString("phone")
                    }
                }
            }
        }
    }

    /**
     * 查询当前用户信息
     */
    @JvmStatic
    @JvmOverloads
    fun queryCurrentUser(
        userName: String? = BaseSpUtils.username
    ): UserInfo? {
        // The user name goes out as the request data. By default it is the one stored in
        // BaseSpUtils, which is empty after resetLoginState.
        val json = JsBridge.callNative(
            SendResult.obtain(
                action = UserActions.ACTION_CURRENT_USER.getAction(),
                data = userName
            ).toJson()
        )
        return json?.let { _json ->
            JSONObject(_json).let { jsonObject ->
                val password = jsonObject.getString("pwd")
                val userName1 = jsonObject.getString("userName")
                val realLevel = jsonObject.getInt("realLevel")
                val channel = jsonObject.getLong("channel")
                val needHeart = jsonObject.getBoolean("needHeart")

                UserInfo(
                    userName = userName1,
                    password = password,
                    realLevel = realLevel,
                    channel = channel,
                    needHeart = needHeart
                ).apply {
                    if (!jsonObject.isNull("phone")) {
                        phone = jsonObject.getString("phone")
                    }
                }
            }
        }
    }

    /**
     * 重置登陆状态
     */
    const val resetLoginState = "resetLoginState"

    @JvmStatic
    fun resetLoginState() {
        // Ids are set to -1, and strings to empty rather than null, to mark the logged-out state.
        BaseSpUtils.isLogin = false
        BaseSpUtils.TOKEN = ""
        BaseSpUtils.userId = -1L
        BaseSpUtils.uid = -1L
        BaseSpUtils.channelUId = ""
        BaseSpUtils.username = ""
        BaseSpUtils.phone = ""

        BaseSpUtils.boundPhone = false
        BaseSpUtils.realAuth = false
        // The event is posted only after every field is cleared, so observers of this key read
        // values that are already reset.
        LiveEventBus.get(resetLoginState, Boolean::class.javaObjectType).post(true)
    }

    /**
     * 更新手机绑定信息
     */

    private const val UPDATE_PHONE_INFO = "UPDATE_PHONE_INFO"

    @JvmStatic
    @JvmOverloads
    fun updateBindPhone(userName: String? = "", phone: String? = "", boundPhone: Boolean = false) {
        // Observers must subscribe with the same key and read the untyped map by the keys
        // userName, phone and boundPhone. When called with no arguments, these are two empty
        // strings and false.
        LiveEventBus.get(UPDATE_PHONE_INFO, HashMap::class.java).post(
            hashMapOf(
                "userName" to userName,
                "phone" to phone,
                "boundPhone" to boundPhone
            )
        )
    }

}
