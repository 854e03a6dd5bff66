/*
 * The one entry point between the game's script and native code: messages to the script go to the
 * engine module (Unity's JsBridge.onNative), messages to native go to every module's onScript, and
 * synchronous queries return the first module's reply.
 */
package com.taltanix

import androidx.annotation.Keep
import com.taltanix.sdk.callback.CallbackManager

@Keep
object JsBridge {
    @JvmStatic
    fun sendToScript(json: String) = CallbackManager.sendToScript(json)

    @JvmStatic
    fun sendToNative(json: String) = CallbackManager.sendToNative(json)

    @JvmStatic
    fun callNative(json: String): String? = CallbackManager.onScriptSync(json)
}
