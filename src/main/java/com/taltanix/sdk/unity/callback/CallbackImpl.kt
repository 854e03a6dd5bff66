/*
 * Forwards SDK messages into the Unity engine and supplies Activities to the SDK. sendToScript
 * passes through callback, which hands the message to UnityPlayer.UnitySendMessage.
 * getEnginActivity prefers UnityPlayer.currentActivity and falls back to ICallback's current
 * activity.
 */
package com.taltanix.sdk.unity.callback

import android.app.Activity
import androidx.annotation.Keep
import com.taltanix.sdk.callback.ICallback
import com.unity3d.player.UnityPlayer

class CallbackImpl : ICallback {
    @Keep
    companion object {
        /**
         * getName returns this value to identify the platform.
         */
        val platformName: String
            get() = "unity"
    }

    override fun sendToScript(params: String) {
        // 通过 JsBridge 的 onNative 转发给脚本
        callback("JsBridge", "onNative", params)
    }

    override fun callback(loadPoint: String, methodName: String, params: String) {
        // loadPoint names the target GameObject, methodName the method on it, and params is its
        // one string argument.
        UnityPlayer.UnitySendMessage(loadPoint, methodName, params)
    }

    override val activity: Activity get() {
        // The !! throws NullPointerException when no current activity has been set.
        return ICallback.getCurrentActivity()!!
    }

    override val enginActivity: Activity get() {
        return UnityPlayer.currentActivity ?: ICallback.getCurrentActivity()!!
    }

    override val name: String get() {
        return platformName
    }

    override val isEngine: Boolean get() {
        return true
    }
}
