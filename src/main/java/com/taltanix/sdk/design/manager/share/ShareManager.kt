/*
 * Sends share requests to the native side through JsBridge and reports share results back to
 * script. Both login and share build a JSON request carrying the share action, store the given
 * IShare in the shared share field, then pass the JSON to sendToNative.
 */
package com.taltanix.sdk.design.manager.share

import androidx.annotation.Keep

import com.taltanix.JsBridge
import com.taltanix.sdk.design.channel.parse.SendResult
import com.taltanix.sdk.design.manager.callback.ActionsManager

@Keep
object ShareManager {

    @JvmStatic
    var share: IShare? = null

    /**
     * 登录
     */
    @JvmStatic
    fun login(iShare: IShare) {
        // Sends the share action with no data, taking the same path as share.
        shareWithParams(
            SendResult.obtain(
                action = ActionsManager.ACTION_SHARE.action
            ).toJson(), iShare
        )
    }

    /**
     * 返回分享结果
     * @param code Int 状态
     * @param message String? 原因
     */
    @JvmStatic
    fun sendShare(code: Int = 200, message: String? = "") {
        // Called with no arguments, this reports code 200 with an empty message.
        JsBridge.sendToScript(
            SendResult.obtain(
                code,
                message,
                ActionsManager.ACTION_SHARE.action,
                data = null
            ).toJson()
        )
    }

    /**
     * Cancellation is reported as code -1 with message "cancel".
     */
    @JvmStatic
    fun sendShareCancel() = sendShare(-1, "cancel")

    /**
     * 分享
     * @param params Map<Any, Any>
     */
    @JvmStatic
    fun share(params: Map<Any, Any>, iShare: IShare) {
        shareWithParams(
            SendResult.obtain(
                action = ActionsManager.ACTION_SHARE.action,
                data = params
            ).toJson(), iShare
        )
    }

    @JvmStatic
    private fun shareWithParams(json: String, share: IShare) {
        // Overwrites any earlier callback, so only the IShare from the latest request is kept.
        this.share = share
        JsBridge.sendToNative(json)
    }

}
