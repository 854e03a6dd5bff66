/*
 * Robolectric tests of the start path, each beginning with Host.start() so the providers and
 * parameters are in place. The splash activity asks for consent through PriDialog. Agreeing stores
 * the "privary" flag and shows the splash ad, while rejecting or cancelling exits. A stored flag
 * skips the dialog, and the privacy link opens BrowserFragment. launch() and dialog() hold the
 * setup the splash tests share.
 */
package com.taltanix.sdk

import android.app.Activity
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Surface
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.applog.AppLog
import com.taltanix.sdk.ads.pangle.fragment.BannerFragment
import com.taltanix.sdk.ads.pangle.fragment.FeedFragment
import com.taltanix.sdk.ads.pangle.provider.InitProvider
import com.taltanix.sdk.ads.pangle.splash.activity.PangleSplashActivity
import com.taltanix.sdk.ads.pangle.splash.browser.BrowserFragment
import com.taltanix.sdk.ads.pangle.splash.dialog.PriDialog
import com.taltanix.sdk.analytics.AnalyticsManager
import com.taltanix.sdk.design.android.AndroidCallbackManager
import com.taltanix.sdk.design.android.IAndroidCallback
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Runs the splash activity through its full lifecycle, makes it the current activity and idles
     * the looper, so the dialog and startup work exist before a test looks.
     */
    private fun launch(): PangleSplashActivity {
        val activity = Robolectric.buildActivity(PangleSplashActivity::class.java).setup().get()
        UnityPlayer.currentActivity = activity
        Host.idle()
        return activity
    }

    /**
     * The cast throws when no PriDialog is attached, so only tests that expect the dialog call
     * this.
     */
    private fun dialog(activity: PangleSplashActivity) =
        activity.supportFragmentManager.findFragmentByTag("PriDialog") as PriDialog

    @Test
    fun initializersRunAndForwardLifecycle() {
        Host.start()
        // "s1" is the splash id in Host.PANGLE, so InitProvider must already have parsed the
        // parameters during start.
        assertEquals("s1", InitProvider.pangleAd.splashId)
        assertNotNull(AnalyticsManager.getAnalytics("analytics_ranger"))
        val created = mutableListOf<Activity>()
        // The listener is registered after start but before the engine activity exists. The list
        // must then hold exactly that activity, so later creations reach it once.
        AndroidCallbackManager.registerAndroidCallback(object : IAndroidCallback {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                created.add(activity)
            }
        })
        val activity = Robolectric.buildActivity(EngineActivity::class.java).setup().get()
        assertEquals(listOf<Activity>(activity), created)
    }

    @Test
    fun firstLaunchAgreeShowsSplashAdThenEngine() {
        Host.start()
        val activity = launch()
        // Not cancelable, so back and outside touches can't dismiss the dialog; only the agree and
        // deny paths close it.
        assertFalse(dialog(activity).isCancelable)
        dialog(activity).mBinding.textAgree.performClick()
        Host.idle()
        // Agreeing writes the flag into the default shared preferences under the key "privary",
        // and marks InitProvider as initialised.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("privary", false))
        assertTrue(InitProvider.init)
        // Exactly one child, the splash ad view, which is clicked next as a TextView.
        assertEquals(1, activity.mBinding.container.childCount)
        (activity.mBinding.container.getChildAt(0) as TextView).performClick()
        assertEquals("com.taltanix.sdk.action.ENGINE", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rejectOrCancelEndsTheApp() {
        Host.start()
        val dialog = dialog(launch())
        // Both blocks must make Host.exits true; cancel is followed by an idle, so its exit may
        // come from posted work.
        assertTrue(Host.exits { dialog.mBinding.textDeny.performClick() })
        assertTrue(Host.exits { dialog.dialog!!.cancel(); Host.idle() })
    }

    @Test
    fun laterLaunchSkipsDialogAndFailedSplashGoesToEngine() {
        // An empty splash id replaces "s1", so no splash ad can show. Together with the stored
        // flag, launch() must go straight to the engine without a dialog.
        Host.start(Host.PANGLE.replace("\"s1\"", "\"\""))
        // commit() writes synchronously, so the flag is in place before launch() reads it.
        PreferenceManager.getDefaultSharedPreferences(Host.app).edit().putBoolean("privary", true).commit()
        val activity = launch()
        assertNull(activity.supportFragmentManager.findFragmentByTag("PriDialog"))
        assertEquals("com.taltanix.sdk.action.ENGINE", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyLinkOpensBrowserThatClosesAndFollowsRotation() {
        Host.start()
        val activity = launch()
        // The privacy text must hold exactly one ClickableSpan; calling onClick on it acts as a
        // tap on the link.
        val text = dialog(activity).mBinding.textPriv
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).single().onClick(text)
        Host.idle()
        val browser = activity.supportFragmentManager.findFragmentByTag("BrowserFragment") as BrowserFragment
        assertEquals("https://example.com/privacy", shadowOf(browser.mBinding.webView).lastLoadedUrl)
        // After the display rotates to 90 degrees, updateCutoutMargins must set the web view's
        // left margin to the cutout width, the absolute difference of its right and left.
        ShadowDisplay.getDefaultDisplay().let { shadowOf(it).setRotation(Surface.ROTATION_90) }
        browser.updateCutoutMargins()
        val width = abs(browser.displayCutout.right - browser.displayCutout.left)
        assertEquals(width, (browser.mBinding.webView.layoutParams as LinearLayout.LayoutParams).leftMargin)
        // Closing from the toolbar's iv_close must remove BrowserFragment once the looper has
        // idled.
        browser.mBinding.toolbar.findViewById<android.view.View>(
            Host.app.resources.getIdentifier("iv_close", "id", Host.app.packageName)
        )!!.performClick()
        Host.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("BrowserFragment"))
    }

    @Test
    fun engineActivityStartsAppLogAndHoldsAdContainers() {
        Host.start()
        val activity = Robolectric.buildActivity(EngineActivity::class.java).setup().get()
        // Posting true on startInit must start AppLog with aid "2001" and attach the banner under
        // the tag "pangle-BannerFragment". Both current() lookups must then return a fragment.
        com.jeremyliao.liveeventbus.LiveEventBus.get("startInit", Boolean::class.javaObjectType).post(true)
        Host.idle(600)
        assertEquals("2001", AppLog.getInitConfig().aid)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("pangle-BannerFragment") is BannerFragment)
        assertNotNull(BannerFragment.current())
        assertNotNull(FeedFragment.current())
    }
}
