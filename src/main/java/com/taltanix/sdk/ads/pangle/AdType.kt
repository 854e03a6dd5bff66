/*
 * Numbers the ad kinds from 0 to 6; signal returns the number as a string, and fromInt maps a
 * number back to its entry.
 */
package com.taltanix.sdk.ads.pangle

import androidx.annotation.Keep

@Keep
enum class AdType(val type: Int) {
    AD_SPLASH(0),           // 开屏
    AD_BANNER(1),           // 横幅广告
    AD_INTERSTITIAL(2),     // 插屏广告
    AD_REWARD(3),           // 激励视频
    AD_FLOAT(4),            // 浮动广告
    AD_CUSTOM(5),           // 自定义广告
    AD_MEDIATION(6);            // 聚合广告

    fun signal() = "$type"
    @Keep
    companion object {
        /**
         * first throws NoSuchElementException for a number with no entry, for example 7.
         */
        fun fromInt(type: Int) = values().first { it.type == type }
    }
}
