/*
 * Mutable model that Moshi fills from the ad config response, with top-level app fields and one
 * settings block each for InsertAd, BannerAd and NativeAd.
 */
package com.taltanix.sdk.ads.pangle.model.api.response

import androidx.annotation.Keep

@Keep
class JsonData {
    var App: String? = null
    var Type = 0
    var Name: String? = null
    var MD5: String? = null
    var InsertAd: AdData? = null
    var BannerAd: AdData? = null
    var NativeAd: AdData? = null


    @Keep
    class AdData {
        var CloseBtn: CloseBtnData? = null
        /**
         * Both maps start empty, so a key missing from the response leaves an empty map rather
         * than null.
         */
        var EventList: Map<String, EventData> = HashMap()
        var TimeList: Map<String, TimeData> = HashMap()
    }

    @Keep
    class EventData {
        var Idx = 0
        var Desc: String = ""
        /**
         * Count is kept as a string, as is Long in TimeData, so readers must parse them.
         */
        var Count: String = ""
    }

    @Keep
    class TimeData {
        var Desc: String = ""
        var Long: String = ""
        var Idx = 0
    }

    @Keep
    class CloseBtnData {
        var BtnSize = 0
        var BtnRate = 0
    }
}
