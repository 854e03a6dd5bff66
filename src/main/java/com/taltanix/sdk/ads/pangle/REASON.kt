/*
 * Lists ad failure reasons with signed codes, from -4 for a disabled slot to 9 for no mediation
 * fill; signal returns the code as text.
 */
package com.taltanix.sdk.ads.pangle

import androidx.annotation.Keep

@Keep
enum class REASON(val reason : Int) {
    ERROR_AD_SWITCH_DISABLED(-4),             // 广告位开关未打开
    ERROR_CODE_NOT_READY(-3),        // 广告未准备好
    ERROR_CODE_MISS_INIT_PLACE_ID(-2),   // 未初始化或传入广告位为空
    ERROR_CODE_VIEW_EXCEPTION(-1),      // 广告渲染失败
    ERROR_CODE_INTERNAL_ERROR(0),    // 内部错误
    ERROR_CODE_INVALID_REQUEST(1),   // 广告请求参数错误
    ERROR_CODE_NETWORK_ERROR(2),     // 网络请求错误
    ERROR_CODE_NO_FILL(3),           // 无广告填充
    ERROR_CODE_APP_ID_MISSING(8),   // App ID 为空
    ERROR_CODE_MEDIATION_NO_FILL(9);       // 聚合无广告填充

    fun signal() = "$reason"
    @Keep
    companion object {
        /**
         * The codes skip 4 to 7, so fromInt(5) throws NoSuchElementException rather than returning
         * null.
         */
        fun fromInt(reason: Int) = values().first { it.reason == reason }
    }
}
