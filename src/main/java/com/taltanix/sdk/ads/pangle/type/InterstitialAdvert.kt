/*
 * Holds the state for a Pangle full-screen video interstitial: a preload-mode slot built from the
 * configured interstitial id, and a loader bound to the current activity. It also has fields for
 * the loaded ad and a flag that says whether it is loaded.
 */
package com.taltanix.sdk.ads.pangle.type

import com.taltanix.sdk.ads.pangle.BaseAdvert
import com.taltanix.sdk.ads.pangle.provider.InitProvider
import com.taltanix.sdk.callback.CallbackManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

object InterstitialAdvert : BaseAdvert() {
    var fullScreenAd: TTFullScreenVideoAd? = null
    var isLoaded = false
    var adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(CallbackManager.getActivity())

    /**
     * Built when the object is first accessed, with the interstitial id InitProvider.pangleAd holds
     * then (empty when the config could not be read).
     */
    var adSlot: AdSlot = AdSlot.Builder()
        .setCodeId(InitProvider.pangleAd.interstitialId)
        .setSupportDeepLink(true)
        .setAdLoadType(TTAdLoadType.PRELOAD)
        .build()
}
