/*
 * Callback contract through which a share attempt reports success, cancellation or an exception.
 */
package com.taltanix.sdk.design.manager.share

import androidx.annotation.Keep

@Keep
interface IShare {
    /**
     * 分享成功
     */
    fun shareSuccess()

    /**
     * 分享取消
     */
    fun shareCancel()

    /**
     * 分享失败
     * @param e Exception
     */
    fun shareError(e: Exception)
}
