/*
 * The Pangle ad module and the SDK's one IAdvert, which AdvertManager registers. Each call drives
 * the ad classes: setMargins shows a banner, pause closes it, setFullScreen loads or shows the
 * rewarded video, setClickable the interstitial, setCountdown a splash (app open) ad, setPosition
 * a feed (float) ad that destroy closes. What the ad classes do not report themselves goes to the
 * script as they do: a SendResult with action "ad" and the status and type codes.
 */
package com.taltanix.sdk.ads.pangle.callback

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.taltanix.JsBridge
import com.taltanix.sdk.ads.pangle.BaseAdvert
import com.taltanix.sdk.ads.pangle.fragment.BannerFragment
import com.taltanix.sdk.ads.pangle.fragment.FeedFragment
import com.taltanix.sdk.ads.pangle.provider.InitProvider
import com.taltanix.sdk.ads.pangle.splash.browser.BrowserFragment
import com.taltanix.sdk.ads.pangle.type.BannerAdvert
import com.taltanix.sdk.ads.pangle.type.InterstitialAdvert
import com.taltanix.sdk.ads.pangle.type.RewardedAdvert
import com.taltanix.sdk.ads.pangle.type.SplashAdvert
import com.taltanix.sdk.callback.CallbackManager
import com.taltanix.sdk.design.ads.IAdvert
import com.taltanix.sdk.design.ads.enums.AD_STATUS
import com.taltanix.sdk.design.ads.enums.AD_TYPE
import com.taltanix.sdk.design.ads.enums.AdActions
import com.taltanix.sdk.design.channel.parse.SendResult
import pairs.to

class CallbackImpl : IAdvert {
    // Kept through code shrinking, so that cName stays reachable without an instance.
    @Keep
    companion object {
        @JvmStatic
        val cName: String
            get() = "pangle"

        /** One ad report to the script, as the ad classes send theirs. */
        private fun report(status: AD_STATUS, type: AD_TYPE, code: Int = 200, msg: String? = "") {
            // Each ad event that the ad classes do not report goes through here. Events use the
            // default code 200 and an empty message, while load and render failures pass the SDK's
            // own error code and message.
            JsBridge.sendToScript(
                SendResult.obtain(
                    code, msg, AdActions.ACTION_AD.action, null,
                    mapOf(status to "status", type to "type")
                ).toJson()
            )
        }
    }

    // Hold what the script sets through setTimeout, setVolume and setMuted. The defaults are 3000,
    // full volume and not muted.
    var loadTimeout = 3000
    var appVolume = 1f
    var appMuted = false

    override val name: String
        get() = cName

    override val isAd: Boolean
        get() = true

    // Loads a splash ad with SplashAdvert's native loader and slot, passing countdown as
    // loadSplashAd's last argument. Nothing is shown until rendering succeeds, and a successful
    // load alone reports nothing.
    override fun setCountdown(countdown: Int) {
        SplashAdvert.adNative.loadSplashAd(SplashAdvert.adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {}

            override fun onSplashLoadFail(error: CSJAdError) =
                report(AD_STATUS.onAdFailedToLoad, AD_TYPE.AD_TYPE_SPLASH, error.code, error.msg)

            // The listener is set before showSplash places the view, so every later show, click
            // and close is reported.
            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd) = report(AD_STATUS.onShow, AD_TYPE.AD_TYPE_SPLASH)

                    override fun onSplashAdClick(ad: CSJSplashAd) = report(AD_STATUS.onAdClicked, AD_TYPE.AD_TYPE_SPLASH)

                    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                        // showSplash wrapped the view in an overlay of its own: that overlay goes.
                        (ad.splashView.parent as? View)?.let { (it.parent as? ViewGroup)?.removeView(it) }
                        // Reported after the overlay is removed, so the script hears of the close
                        // only once the view is gone.
                        report(AD_STATUS.onClose, AD_TYPE.AD_TYPE_SPLASH)
                    }
                })
                SplashAdvert.showSplash(ad.splashView)
            }

            // A render failure is reported as onShowFailed, not as a load failure.
            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) =
                report(AD_STATUS.onShowFailed, AD_TYPE.AD_TYPE_SPLASH, error.code, error.msg)
        }, countdown)
    }

    override fun setTimeout(timeout: Int) {
        loadTimeout = timeout
    }

    override fun setVolume(volume: Float) {
        appVolume = volume
    }

    override fun setMuted(isMuted: Boolean) {
        appMuted = isMuted
    }

    // Loads one feed express ad of width by height and shows it in FeedFragment. Example: (10, 20,
    // 300, 150, false) places a 300×150 view 10 px from the left and 20 px from the top. With true
    // the view matches its parent, though the slot still asks for 300×150.
    override fun setPosition(x: Int, y: Int, width: Int, height: Int, isFullscreen: Boolean) {
        val params = if (isFullscreen) FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        else FrameLayout.LayoutParams(width, height).apply { setMargins(x, y, 0, 0) }
        val slot = AdSlot.Builder()
            .setCodeId(InitProvider.pangleAd.feedId)
            .setAdCount(1)
            .setExpressViewAcceptedSize(width.toFloat(), height.toFloat())
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        // The request uses BannerAdvert's native loader, with the feed code ID.
        BannerAdvert.adNative.loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) =
                report(AD_STATUS.onAdFailedToLoad, AD_TYPE.AD_TYPE_FEED, code, message)

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                // onAdLoaded is sent before the list is checked, so an empty list still reports a
                // load and then shows nothing.
                report(AD_STATUS.onAdLoaded, AD_TYPE.AD_TYPE_FEED)
                val ad = ads.firstOrNull() ?: return
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) = report(AD_STATUS.onAdClicked, AD_TYPE.AD_TYPE_FEED)

                    override fun onAdShow(view: View?, type: Int) = report(AD_STATUS.onShow, AD_TYPE.AD_TYPE_FEED)

                    override fun onRenderFail(view: View?, msg: String?, code: Int) =
                        report(AD_STATUS.onShowFailed, AD_TYPE.AD_TYPE_FEED, code, msg)

                    // The view is placed only after rendering succeeds. When no FeedFragment is
                    // live, nothing is shown.
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        FeedFragment.current()?.showAd(ad.expressAdView, params)
                    }
                })
                // render starts the work that ends in onRenderSuccess or onRenderFail.
                ad.render()
            }
        })
    }

    // The banner spans the full width with wrap-content height. The four values become its margins
    // in pixels.
    override fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        BannerAdvert.loadBannerAd(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply { setMargins(left, top, right, bottom) })
    }

    // The flag goes straight to RewardedAdvert.loadOrShow, which chooses between loading and
    // showing.
    override fun setFullScreen(isFullScreen: Boolean) {
        RewardedAdvert.loadOrShow(isFullScreen)
    }

    /** Shows a loaded interstitial; otherwise loads one, shown as soon as it is cached when asked. */
    override fun setClickable(isClickable: Boolean) {
        // Read once into a local, so the null check and the show see the same ad.
        val loaded = InterstitialAdvert.fullScreenAd
        // Both conditions are needed: fullScreenAd is set when the ad loads, but isLoaded only
        // once its video is cached.
        if (InterstitialAdvert.isLoaded && loaded != null) {
            showInterstitial(loaded)
            return
        }
        // Example: setClickable(false) preloads and only reports onAdLoaded. A later
        // setClickable(true) finds isLoaded set and shows at once.
        InterstitialAdvert.adNative.loadFullScreenVideoAd(InterstitialAdvert.adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) =
                report(AD_STATUS.onAdFailedToLoad, AD_TYPE.AD_TYPE_INTERSTITIAL, code, message)

            // Stored on load, but isLoaded stays false until caching ends, so calls made before
            // then start another load.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                InterstitialAdvert.fullScreenAd = ad
            }

            @Deprecated("Deprecated in Java")
            override fun onFullScreenVideoCached() {}

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                InterstitialAdvert.fullScreenAd = ad
                InterstitialAdvert.isLoaded = true
                report(AD_STATUS.onAdLoaded, AD_TYPE.AD_TYPE_INTERSTITIAL)
                // isClickable is the value of the call that started this load.
                if (isClickable) showInterstitial(ad)
            }
        })
    }

    private fun showInterstitial(ad: TTFullScreenVideoAd) {
        // Cleared before showing, so each cached ad is shown at most once and the next
        // setClickable loads anew.
        InterstitialAdvert.isLoaded = false
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() = report(AD_STATUS.onShow, AD_TYPE.AD_TYPE_INTERSTITIAL)

            override fun onAdVideoBarClick() = report(AD_STATUS.onAdClicked, AD_TYPE.AD_TYPE_INTERSTITIAL)

            override fun onAdClose() = report(AD_STATUS.onClose, AD_TYPE.AD_TYPE_INTERSTITIAL)

            // The end of playback is reported as onAdClosed, distinct from the onClose that
            // onAdClose sends.
            override fun onVideoComplete() = report(AD_STATUS.onAdClosed, AD_TYPE.AD_TYPE_INTERSTITIAL)

            override fun onSkippedVideo() {}
        })
        // Shown on the activity that CallbackManager returns.
        ad.showFullScreenVideoAd(CallbackManager.getActivity())
    }

    // The ad ID is kept in BaseAdvert.deviceId, where the ad classes read it.
    override fun setAdId(adId: String) {
        BaseAdvert.deviceId = adId
    }

    /** Opens [url] in the SDK's browser over the current activity. */
    override fun loadUrl(url: String) {
        // The cast requires the current activity to be a FragmentActivity. The url reaches the
        // fragment as its "url" argument.
        BrowserFragment().apply { arguments = Bundle().apply { putString("url", url) } }
            .show((CallbackManager.getActivity() as FragmentActivity).supportFragmentManager, "BrowserFragment")
    }

    // pause empties the banner container, while hide only makes it GONE. When no BannerFragment is
    // live, nothing happens.
    override fun pause() {
        BannerFragment.current()?.removeAd()
    }

    // show and hide change only visibility, so both fragments keep their ads.
    override fun show() {
        BannerFragment.current()?.view?.visibility = View.VISIBLE
        FeedFragment.current()?.view?.visibility = View.VISIBLE
    }

    override fun hide() {
        BannerFragment.current()?.view?.visibility = View.GONE
        FeedFragment.current()?.view?.visibility = View.GONE
    }

    // destroy clears only the feed ad; the banner is cleared by pause.
    override fun destroy() {
        FeedFragment.current()?.removeAd()
    }
}
