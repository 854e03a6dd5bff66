/*
 * Drives the Pangle ad manager under Robolectric. Each test starts the host with ad ids in the
 * manifest meta-data, shows an ad through AdvertManagerObject, then checks the placed views and
 * the ad reports the script received. Reports are read as (code, status, type) triples from every
 * Unity message whose action is "ad", in arrival order. A later assertion therefore also sees the
 * reports of earlier steps unless the messages are cleared.
 */
package com.taltanix.sdk

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.applog.AppLog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.taltanix.sdk.ads.AdvertManagerObject
import com.taltanix.sdk.ads.pangle.AdType
import com.taltanix.sdk.ads.pangle.BaseAdvert
import com.taltanix.sdk.ads.pangle.Horizon
import com.taltanix.sdk.ads.pangle.REASON
import com.taltanix.sdk.ads.pangle.fragment.BannerFragment
import com.taltanix.sdk.ads.pangle.fragment.FeedFragment
import com.taltanix.sdk.ads.pangle.type.BannerAdvert
import com.taltanix.sdk.ads.pangle.view.InterceptTouchFrameLayout
import com.taltanix.sdk.ads.pangle.callback.CallbackImpl
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val ads = AdvertManagerObject()

    /**
     * Starts the host with [pangle] as the ad parameters, builds a created, started and resumed
     * activity, makes it Unity's current activity, and runs main-looper work posted up to 600 ms
     * ahead.
     */
    private fun engine(pangle: String = Host.PANGLE): EngineActivity {
        Host.start(pangle)
        val activity = Robolectric.buildActivity(EngineActivity::class.java).setup().get()
        UnityPlayer.currentActivity = activity
        Host.idle(600)
        return activity
    }

    /** The (status, type) codes of the ad reports that reached the script, with their codes. */
    private fun reports() = Host.scriptMessages().map { JSONObject(it) }.filter { it.getString("action") == "ad" }
        .map { Triple(it.getInt("code"), it.getJSONObject("data").getInt("status"), it.getJSONObject("data").getInt("type")) }

    /**
     * The ad view is the first child of the fragment's root; the !! fails the test when no
     * fragment is current.
     */
    private fun adView(fragment: BannerFragment?) = (fragment!!.view as ViewGroup).getChildAt(0)

    @Test
    fun bannerShowsAtItsMarginsAndCloses() {
        engine()
        ads.showBanner(1, 2, 3, 4)
        Host.idle()
        val view = adView(BannerFragment.current())
        // showBanner's four numbers become the left, top, right and bottom margins, in that order.
        assertEquals(listOf(1, 2, 3, 4), (view.layoutParams as FrameLayout.LayoutParams).let { listOf(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) })
        view.performClick()
        // By the click, three reports with code 200 and type 1 have arrived, with statuses 3, 6
        // and 1 in that order.
        assertEquals(listOf(Triple(200, 3, 1), Triple(200, 6, 1), Triple(200, 1, 1)), reports())
        ads.closeBanner()
        // Closing removes the ad view but keeps the fragment current, so it can host the next
        // banner.
        assertEquals(0, (BannerFragment.current()!!.view as ViewGroup).childCount)
        ads.showBanner(1, 2, 3, 4)
        Host.idle()
        adView(BannerFragment.current()).performLongClick()
        assertEquals(0, (BannerFragment.current()!!.view as ViewGroup).childCount)
        BannerAdvert.BannerDislikeCallback().onCancel()
    }

    @Test
    fun rewardLoadsThenShowsAndReportsEveryStage() {
        engine()
        ads.showReward(false)
        Host.idle()
        // Without the show flag the reward only loads: one report, status 3.
        assertEquals(listOf(Triple(200, 3, 3)), reports())
        // With the flag, statuses 6, 9, 13 and 8 follow without idling the looper, and no purchase
        // event reaches AppLog.
        ads.showReward(true)
        assertEquals(listOf(6, 9, 13, 8), reports().drop(1).map { it.second })
        assertTrue(AppLog.getEvents().none { it.name == "purchase" })

        // The nested listener is built through reflection with a null ad, after being made
        // accessible.
        val listener = Class.forName("com.taltanix.sdk.ads.pangle.type.RewardedAdvert\$RewardInteractionListener")
            .getDeclaredConstructor(TTRewardVideoAd::class.java).apply { isAccessible = true }
            .newInstance(null) as TTRewardVideoAd.RewardAdInteractionListener
        UnityPlayer.clearMessages()
        // A bar click gives status 1, a video error code 500 with status 7, a verified reward code
        // 200 with status 13, and an unverified one takes its code, 77, from the bundle's error
        // key.
        listener.onAdVideoBarClick()
        listener.onVideoError()
        listener.onRewardArrived(true, 0, Bundle().apply {
            putInt("reward_extra_key_reward_amount", 5)
            putString("reward_extra_key_reward_name", "gold")
        })
        listener.onRewardArrived(false, 0, Bundle().apply { putInt("reward_extra_key_error_code", 77) })
        assertEquals(listOf(Triple(200, 1, 3), Triple(500, 7, 3), Triple(200, 13, 3), Triple(77, 13, 3)), reports())
        // The third message is the verified reward; its amount and name come from the bundle keys
        // set above.
        val reward = JSONObject(Host.scriptMessages()[2]).getJSONObject("data")
        assertEquals(listOf(5, "gold"), listOf(reward.getInt("rewardAmount"), reward.getString("rewardName")))
    }

    @Test
    fun interstitialLoadsThenShows() {
        engine()
        ads.showInterstitial(true)
        Host.idle()
        // Loading with the show flag gives statuses 3, 6, 9 and 8, each with type 2.
        assertEquals(listOf(3, 6, 9, 8), reports().map { it.second })
        assertTrue(reports().all { it.third == 2 })
    }

    @Test
    fun appOpenLaysTheSplashOverTheActivity() {
        val activity = engine()
        ads.showAppOpen(3000)
        Host.idle(400)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The splash overlay is the last child added to the content view, so it lies over the
        // activity.
        val overlay = content.getChildAt(content.childCount - 1) as ViewGroup
        // Within 400 ms of a 3000 ms timeout only one report, status 6 with type 0, has arrived.
        assertEquals(listOf(Triple(200, 6, 0)), reports())
        // Clicking the splash detaches the overlay and adds statuses 1 and 8.
        overlay.getChildAt(0).performClick()
        assertTrue(overlay.parent == null)
        assertEquals(listOf(6, 1, 8), reports().map { it.second })
    }

    @Test
    fun floatShowsAtItsPlaceAndCloses() {
        engine()
        ads.showFloat(10, 20, 100, 50, false)
        Host.idle()
        val params = adView(FeedFragment.current()).layoutParams as FrameLayout.LayoutParams
        // For a float, the first two numbers become margins and the next two the view's width and
        // height.
        assertEquals(listOf(10, 20, 100, 50), listOf(params.leftMargin, params.topMargin, params.width, params.height))
        // Two reports of type 6 arrive, statuses 3 then 6.
        assertEquals(listOf(Triple(200, 3, 6), Triple(200, 6, 6)), reports())
        ads.closeFloat()
        assertEquals(0, (FeedFragment.current()!!.view as ViewGroup).childCount)
    }

    @Test
    fun otherCalls() {
        val activity = engine()
        ads.init("pangle", "dev1")
        assertEquals("dev1", BaseAdvert.deviceId)
        ads.loadAd(5000)
        ads.setAppVolume(0.5f)
        ads.setAppMuted(true)
        val advert = ads.getAdVert("pangle") as CallbackImpl
        // The timeout, volume and mute settings land on the "pangle" advert, read back as
        // CallbackImpl.
        assertEquals(listOf<Any>(5000, 0.5f, true), listOf(advert.loadTimeout, advert.appVolume, advert.appMuted))
        // testSetVibrator leaves the banner fragment hidden, and testCallback then shows the feed
        // fragment.
        ads.testSetVibrator()
        assertEquals(View.GONE, BannerFragment.current()!!.view!!.visibility)
        ads.testCallback()
        assertEquals(View.VISIBLE, FeedFragment.current()!!.view!!.visibility)
        ads.testInAndroid("https://example.com/a")
        Host.idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("BrowserFragment") != null)
        ads.toast("hi")
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
        // Only "pangle" is a channel, and an unknown name throws with the known names in its
        // message.
        assertEquals(listOf("pangle"), com.taltanix.sdk.design.ads.AdvertManager.channelNames())
        val error = assertThrows(IllegalArgumentException::class.java) { ads.getAdVert("nope") }
        assertTrue(error.message!!.contains("pangle"))
        ads.finish()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyAdIdReportsTheLoadError() {
        // With the banner id blanked in the parameters, showing a banner yields one report of code
        // 40006, status 4 and type 1.
        engine(Host.PANGLE.replace("\"b1\"", "\"\""))
        ads.showBanner(0, 0, 0, 0)
        Host.idle()
        assertEquals(listOf(Triple(40006, 4, 1)), reports())
    }

    @Test
    fun lookupsAndTouchListener() {
        assertEquals(AdType.AD_REWARD, AdType.fromInt(3))
        assertEquals("${android.view.Gravity.RIGHT}", Horizon.HORIZ_MODEL_RIGHT.signal())
        assertEquals(REASON.ERROR_CODE_NO_FILL, REASON.fromInt(3))
        // Unknown codes throw rather than map to a default.
        assertThrows(NoSuchElementException::class.java) { REASON.fromInt(99) }
        val layout = InterceptTouchFrameLayout(Host.app)
        val up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)
        // Without a listener an up event is not consumed; once a listener is set, its answer is
        // returned.
        assertEquals(false, layout.onTouch(layout, up))
        layout.interceptListener = object : InterceptTouchFrameLayout.Companion.InterceptListener {
            override fun onIntercept() = true
        }
        assertEquals(true, layout.onTouch(layout, up))
    }
}
