/*
 * Sets up a Pangle splash ad client and slot, and places a splash view supplied by the caller over
 * the current activity's content. showSplash does not load an ad itself. It wraps the given view
 * in a transparent full-screen FrameLayout and attaches that wrapper to the content root after a
 * short delay.
 */
package com.taltanix.sdk.ads.pangle.type

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.AppInfo
import com.taltanix.sdk.ads.pangle.BaseAdvert
import com.taltanix.sdk.ads.pangle.provider.InitProvider
import com.taltanix.sdk.callback.CallbackManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlin.math.abs

object SplashAdvert: BaseAdvert() {

    lateinit var adNative: TTAdNative

    lateinit var adSlot: AdSlot

    private var splashAd: CSJSplashAd? = null

    init {
        // The client and slot are built once, on first access, from the splash code id and the
        // screen size.
        adNative = TTAdSdk.getAdManager().createAdNative(CallbackManager.getActivity())
        adSlot = AdSlot.Builder()
            .setCodeId(InitProvider.pangleAd.splashId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setImageAcceptedSize(AppInfo.screenWidth, AppInfo.screenHeight)
            .build()

    }

    /**
     * show开屏广告
     * @param view 开屏广告view
     */
    fun showSplash(view: View) {
        val activity: Activity = CallbackManager.getActivity()
        val anchorView = FrameLayout(activity)
        val layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        anchorView.setBackgroundColor(Color.TRANSPARENT)
        // Full-screen layout flags let the overlay extend under the status bar area.
        anchorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        // The id comes from the activity's class name, so every call within the same activity
        // class gives wrappers the same id.
        anchorView.id = abs(activity::class.java.canonicalName.hashCode())
        anchorView.addView(view)
        val skinContainer =
            (activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup)
        // The add is posted 300 ms later on the content view's queue, so the overlay appears after
        // showSplash returns; each call stacks one more wrapper.
        skinContainer.postDelayed({
            skinContainer.addView(anchorView, layoutParams)
        }, 300)
    }
}
