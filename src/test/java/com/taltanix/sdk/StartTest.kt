package com.taltanix.sdk

import android.preference.PreferenceManager
import android.widget.TextView
import com.taltanix.sdk.ads.pangle.splash.activity.PangleSplashActivity
import com.taltanix.sdk.ads.pangle.splash.dialog.PriDialog
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstLaunchAgreeShowsSplashAdThenEngine() {
        Host.start()
        val activity = Robolectric.buildActivity(PangleSplashActivity::class.java).setup().get()
        UnityPlayer.currentActivity = activity
        Host.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PriDialog") as PriDialog
        dialog.mBinding.textAgree.performClick()
        Host.idle()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("privary", false))
        assertEquals(1, activity.mBinding.container.childCount)
        (activity.mBinding.container.getChildAt(0) as TextView).performClick()
        assertEquals("com.taltanix.sdk.action.ENGINE", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }
}
