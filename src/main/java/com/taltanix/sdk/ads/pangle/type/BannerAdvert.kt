/*
 * Loads one Pangle express banner and reports each load, failure, show, click and render failure
 * to the script side through JsBridge. Each report is a JSON result tagged with a status and the
 * banner type. The caller's layout params go from loadBannerAd to the load listener and then to
 * the interaction listener. Once the banner has rendered, they are used to hand its view to the
 * current BannerFragment. Any dislike callback removes the banner. bannerAd keeps the most
 * recently loaded ad.
 */
package com.taltanix.sdk.ads.pangle.type

import android.view.View
import android.widget.FrameLayout

import pairs.to
import app.util.AppInfo

import com.taltanix.JsBridge
import com.taltanix.sdk.ads.pangle.BaseAdvert
import com.taltanix.sdk.ads.pangle.fragment.BannerFragment
import com.taltanix.sdk.ads.pangle.provider.InitProvider
import com.taltanix.sdk.callback.CallbackManager
import com.taltanix.sdk.design.ads.enums.AD_STATUS
import com.taltanix.sdk.design.ads.enums.AD_TYPE
import com.taltanix.sdk.design.ads.enums.AdActions
import com.taltanix.sdk.design.channel.parse.SendResult
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object BannerAdvert : BaseAdvert() {

    var bannerAd: TTNativeExpressAd? = null

    /**
     * Created on first access to this object and bound to the activity CallbackManager returns at
     * that moment.
     */
    var adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(CallbackManager.getActivity())

    fun loadBannerAd(params: FrameLayout.LayoutParams) {
        // Only the width is fixed, to the full screen width. The slot id comes from InitProvider,
        // and is empty if that config never parsed, so the load then fails.
        val adSlot = AdSlot.Builder()
            .setCodeId(InitProvider.pangleAd.bannerId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(AppInfo.screenWidth.toFloat(), 0f)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        adNative.loadBannerExpressAd(adSlot, BannerNativeExpressAdListener(params))
    }

    class BannerNativeExpressAdListener(private val params: FrameLayout.LayoutParams) : TTAdNative.NativeExpressAdListener {
        /**
         * Passes the SDK's own error code and message through unchanged.
         */
        override fun onError(code: Int, message: String) {
            JsBridge.sendToScript(
                SendResult.obtain(
                    code, message,
                    AdActions.ACTION_AD.action,
                    data = mapOf(AD_STATUS.onAdFailedToLoad to "status", AD_TYPE.AD_TYPE_BANNER to "type")
                ).toJson()
            )
        }

        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
            // Reported with code 200 as soon as the data arrives, before any rendering happens.
            JsBridge.sendToScript(
                SendResult.obtain(
                    200, "",
                    AdActions.ACTION_AD.action,
                    data = mapOf(AD_STATUS.onAdLoaded to "status", AD_TYPE.AD_TYPE_BANNER to "type")
                ).toJson()
            )
            // With an ad count of 1 there is normally one ad. If there are several, each gets
            // listeners, but bannerAd ends up holding the last one.
            ads.forEach {
                BannerAdvert.bannerAd = it
                it.setExpressInteractionListener(BannerExpressInteractionListener(it, params))
                it.setDislikeCallback(CallbackManager.getActivity(), BannerDislikeCallback())
                it.render()
            }
        }

        class BannerExpressInteractionListener(private val ad: TTNativeExpressAd, private val params: FrameLayout.LayoutParams) : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                JsBridge.sendToScript(
                    SendResult.obtain(
                        code = 200,
                        action = AdActions.ACTION_AD.action,
                        data = mapOf(AD_STATUS.onAdClicked to "status", AD_TYPE.AD_TYPE_BANNER to "type")
                    ).toJson()
                )
            }

            override fun onAdShow(view: View?, type: Int) {
                JsBridge.sendToScript(
                    SendResult.obtain(
                        code = 200,
                        action = AdActions.ACTION_AD.action,
                        data = mapOf(AD_STATUS.onShow to "status", AD_TYPE.AD_TYPE_BANNER to "type")
                    ).toJson()
                )
            }

            /**
             * A render failure is reported to the script as a failed show, carrying the SDK's code
             * and message.
             */
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                JsBridge.sendToScript(
                    SendResult.obtain(
                        code, msg,
                        AdActions.ACTION_AD.action,
                        data = mapOf(AD_STATUS.onShowFailed to "status", AD_TYPE.AD_TYPE_BANNER to "type")
                    ).toJson()
                )
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {

                // MainScope dispatches on the main thread, so the fragment's view changes run
                // there whatever thread the callback came on.
                MainScope().launch {
                    // If no BannerFragment is current, the rendered view is dropped and nothing
                    // else is reported.
                    BannerFragment.current()?.showAd(ad.expressAdView, params)
                }
            }

        }
    }

    /**
     * All three callbacks remove the banner, including onShow. This means the banner leaves the
     * screen as soon as the dislike menu appears, not only after a choice or a cancel.
     */
    class BannerDislikeCallback : TTAdDislike.DislikeInteractionCallback {
        override fun onCancel() {
            BannerFragment.current()?.removeAd()
        }

        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
            BannerFragment.current()?.removeAd()
        }

        override fun onShow() {
            BannerFragment.current()?.removeAd()
        }

    }


}
