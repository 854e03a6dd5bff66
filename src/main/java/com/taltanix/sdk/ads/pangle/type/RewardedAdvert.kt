/*
 * Loads and shows one rewarded video at a time through the Pangle ad SDK, and reports each stage
 * to the script layer as JSON through JsBridge. The singleton builds its ad client and slot once,
 * on first access. loadOrShow(false) starts a request, and its listener stores the resulting ad in
 * the shared rewardVideoAd field; loadOrShow(true) plays whatever ad that field holds. Each loaded
 * ad gets its own interaction listener, which turns show, click, close, completion, error and
 * reward events into status/type messages. Callers should load and wait for the onAdLoaded status
 * before asking to show.
 */
package com.taltanix.sdk.ads.pangle.type

import app.util.AppInfo
import com.taltanix.JsBridge
import com.taltanix.sdk.ads.pangle.BaseAdvert
import com.taltanix.sdk.ads.pangle.provider.InitProvider
import com.taltanix.sdk.callback.CallbackManager
import com.taltanix.sdk.design.ads.enums.AD_STATUS
import com.taltanix.sdk.design.ads.enums.AD_TYPE
import com.taltanix.sdk.design.ads.enums.AdActions
import com.taltanix.sdk.design.channel.parse.SendResult
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import android.os.Bundle
import pairs.to

object RewardedAdvert: BaseAdvert() {

    /**
     * Both lateinit fields are assigned in init, so they are always set before loadOrShow can run.
     */
    private lateinit var adNative: TTAdNative

    private lateinit var adSlot: AdSlot

    /**
     * Holds the most recently loaded ad, replaced by each load or cache callback; nothing here
     * clears it after showing, so a second show without a new load targets the same ad object.
     */
    private var rewardVideoAd: TTRewardVideoAd? = null

    init {
        // Captures the activity current when the object is first touched; because init runs once,
        // later activity changes never reach this client.
        adNative = TTAdSdk.getAdManager().createAdNative(CallbackManager.getActivity())
        // The slot combines the reward code id from InitProvider with the full screen size as the
        // accepted image size.
        adSlot = AdSlot.Builder()
            .setCodeId(InitProvider.pangleAd.rewardId)
            .setOrientation(1) // vertical
            .setAdLoadType(TTAdLoadType.LOAD)
            .setImageAcceptedSize(AppInfo.screenWidth, AppInfo.screenHeight)
            .build()
    }

    /**
     * If no ad has arrived yet, the safe call turns a show request into a no-op and no message is
     * sent to the script.
     */
    fun loadOrShow(isShow: Boolean) {
        // 激励广告
        if(!isShow) {
            // A fresh listener per request; concurrent loads share only rewardVideoAd, so the last
            // callback to arrive wins.
            val listener = RewardLoadListener()
            adNative.loadRewardVideoAd(adSlot, listener)
        } else {
            // show
            rewardVideoAd?.showRewardVideoAd(CallbackManager.getActivity())
        }
    }

    private class RewardLoadListener: TTAdNative.RewardVideoAdListener {


        /**
         * Load failures forward the SDK's own code and message, tagged with the onAdFailedToLoad
         * status.
         */
        override fun onError(code: Int, message: String?) {
            JsBridge.sendToScript(SendResult.obtain(code, message, AdActions.ACTION_AD.action, null, mapOf(
                AD_STATUS.onAdFailedToLoad to "status", AD_TYPE.AD_TYPE_REWARD to "type"
            )).toJson())
        }


        /**
         * Stores the ad and attaches its interaction listener as soon as it loads; the loaded
         * status is sent later, from the cached callback.
         */
        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
            rewardVideoAd = ad
            ad?.setRewardAdInteractionListener(RewardInteractionListener(ad))
        }


        /**
         * 视频缓存成功
         */
        @Deprecated("Deprecated in Java")
        override fun onRewardVideoCached() {
            // Older cache callback without an ad argument: it sends the same loaded status but
            // leaves rewardVideoAd untouched.
            JsBridge.sendToScript(SendResult.obtain(200, "", AdActions.ACTION_AD.action, null, mapOf(
                AD_STATUS.onAdLoaded to "status", AD_TYPE.AD_TYPE_REWARD to "type"
            )).toJson())
        }


        /**
         * 视频缓存成功
         */
        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
            // Stores the ad again so that the ad reported as cached is the one that
            // loadOrShow(true) plays.
            rewardVideoAd = ad
            JsBridge.sendToScript(SendResult.obtain(200, "", AdActions.ACTION_AD.action, null, mapOf(
                AD_STATUS.onAdLoaded to "status", AD_TYPE.AD_TYPE_REWARD to "type"
            )).toJson())
        }
    }


    /**
     * Keeps the ad it was attached to, so that onAdShow can report that ad's rewardVideoAdType.
     */
    private class RewardInteractionListener(private val ad: TTRewardVideoAd?): TTRewardVideoAd.RewardAdInteractionListener {


        /**
         * 激励视频广告页展示
         */
        override fun onAdShow() {
            // The show message adds a rewardType entry, which is null when the listener was built
            // with a null ad.
            JsBridge.sendToScript(SendResult.obtain(200, "", AdActions.ACTION_AD.action, null, mapOf(
                AD_STATUS.onShow to "status", AD_TYPE.AD_TYPE_REWARD to "type","rewardType" to ad?.rewardVideoAdType
            )).toJson())
        }

        /**
         * 激励视频广告点击
         */
        override fun onAdVideoBarClick() {
            JsBridge.sendToScript(SendResult.obtain(200, "", AdActions.ACTION_AD.action, null, mapOf(
                AD_STATUS.onAdClicked to "status", AD_TYPE.AD_TYPE_REWARD to "type"
            )).toJson())
        }

        /**
         * 激励视频广告页关闭
         */
        override fun onAdClose() {
            JsBridge.sendToScript(SendResult.obtain(200, "", AdActions.ACTION_AD.action, null, mapOf(
                AD_STATUS.onClose to "status", AD_TYPE.AD_TYPE_REWARD to "type"
            )).toJson())
        }

        /**
         * 视频播放完成回调
         */
        override fun onVideoComplete() {
            JsBridge.sendToScript(SendResult.obtain(200, "", AdActions.ACTION_AD.action, null, mapOf(
                AD_STATUS.onAdClosed to "status", AD_TYPE.AD_TYPE_REWARD to "type"
            )).toJson())
        }

        /**
         * 视频播放错误回调
         */
        override fun onVideoError() {
            // Playback errors use a fixed code of 500 and an empty message, because the SDK
            // callback supplies no details.
            JsBridge.sendToScript(SendResult.obtain(500, "", AdActions.ACTION_AD.action, null, mapOf(
                AD_STATUS.onShowFailed to "status", AD_TYPE.AD_TYPE_REWARD to "type"
            )).toJson())
        }

        /**
         * Skipping sends nothing to the script, so the script only learns of it through the later
         * close event.
         */
        override fun onSkippedVideo() {
        }

        /**
         * 奖励校验回调
         * @param rewardVerify
         * @param rewardAmount 奖励数量
         * @param rewardName 奖励名称
         * @param errorMsg 错误信息
         */
        @Deprecated("Deprecated in Java")
        override fun onRewardVerify(rewardVerify: Boolean, rewardType: Int, rewardName: String, rewardAmount: Int, errorMsg: String) {

        }


        /**
         * 奖励发放回调
         */
        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle) {
            // Reads the reward details from the extras under the SDK's keys; a missing key gives 0
            // for the numbers and null for the strings.
            val errorCode = extraInfo.getInt("reward_extra_key_error_code")
            val errorMsg = extraInfo.getString("reward_extra_key_error_msg")
            val rewardName = extraInfo.getString("reward_extra_key_reward_name")
            val rewardAmount = extraInfo.getInt("reward_extra_key_reward_amount")
            val rewardPropose = extraInfo.getFloat("reward_extra_key_reward_propose")
            // Both branches send the onUserEarnedReward status, so the script must tell them apart
            // by code: a valid reward sends 200 with propose, amount and name, while an invalid
            // one sends the SDK's error code and message with no reward fields.
            if (isRewardValid) {
                //激励到账
                JsBridge.sendToScript(SendResult.obtain(200, null, AdActions.ACTION_AD.action, null, mapOf(
                    AD_STATUS.onUserEarnedReward to "status", AD_TYPE.AD_TYPE_REWARD to "type", "rewardPropose" to rewardPropose, "rewardAmount" to rewardAmount, "rewardName" to rewardName
                )).toJson())
            } else {
                //激励失败
                JsBridge.sendToScript(SendResult.obtain(
                    errorCode, errorMsg, AdActions.ACTION_AD.action, null, mapOf(
                    AD_STATUS.onUserEarnedReward to "status", AD_TYPE.AD_TYPE_REWARD to "type"
                )).toJson())
            }
        }
    }
}
