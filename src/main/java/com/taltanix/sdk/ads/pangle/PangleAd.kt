/*
 * Holds Pangle ad configuration ids, each defaulting to empty; trackLogEnable is a string that
 * defaults to "false".
 */
package com.taltanix.sdk.ads.pangle

import androidx.annotation.Keep

@Keep
data class PangleAd(
    val appId: String = "",
    val rewardId: String = "",
    val bannerId: String = "",
    val interstitialId: String = "",
    val splashId: String = "",
    val feedId: String = "",
    val trackLogEnable: String = "false",
)
