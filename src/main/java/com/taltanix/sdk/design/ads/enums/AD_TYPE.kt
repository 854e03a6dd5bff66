/*
 * Lists ad formats, each with an integer code used to pass the type as a number.
 */
package com.taltanix.sdk.design.ads.enums

import androidx.annotation.Keep

@Keep
enum class AD_TYPE(val type: Int) {
    // 开屏 AD
    AD_TYPE_SPLASH(0),
    // 横幅 AD
    AD_TYPE_BANNER(1),
    // 插屏 AD
    AD_TYPE_INTERSTITIAL(2),
    // 激励视频 AD
    AD_TYPE_REWARD(3),
    // 原生广告、气泡、红包、浮窗
    AD_TYPE_FLOAT(4),
    // 自定义广告
    AD_TYPE_CUSTOM(5),
    // Native 信息流广告
    AD_TYPE_FEED(6),
    AD_TYPE_UNDEFINED(-1);

    @Keep
    companion object {

        /**
         * Scans values() in order; an unmatched code such as 7 falls back to AD_TYPE_UNDEFINED.
         */
        fun typeOf(type: Int): AD_TYPE {
            for (e in values()) {
                if (e.type == type) {
                    return e
                }
            }
            return AD_TYPE_UNDEFINED
        }
    }

}
