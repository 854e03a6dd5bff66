/*
 * Walks the whole start path once and prints what happened instead of asserting. The splash
 * activity brings up PriDialog, and agreeing stores the "privary" flag and initialises the ad SDK.
 * A click on the splash ad starts the engine activity. Posting startInit and sending a device
 * request then start AppLog and produce the messages listed for the native module and the script.
 */
package com.taltanix.sdk

import android.preference.PreferenceManager
import com.bytedance.applog.AppLog
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taltanix.JsBridge
import com.taltanix.sdk.ads.pangle.splash.activity.PangleSplashActivity
import com.taltanix.sdk.ads.pangle.splash.dialog.PriDialog
import com.unity3d.player.UnityPlayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: the host's part (parameters, startup provider, launcher, the user's
 * answer, the game's engine activity) and a print of what the SDK did.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        Host.start()
        val native = NativeModule("game_channel").register()
        val splash = Robolectric.buildActivity(PangleSplashActivity::class.java).setup().get()
        // This is set by hand, as the engine would set it, before the looper runs the queued
        // startup work that the dialog lookup below depends on.
        UnityPlayer.currentActivity = splash
        Host.idle()
        (splash.supportFragmentManager.findFragmentByTag("PriDialog") as PriDialog).mBinding.textAgree.performClick()
        Host.idle()
        println("privacy flag stored: " + PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("privary", false))
        println("Pangle initialised: " + TTAdSdk.isInitSuccess() + ", app id " + TTAdSdk.getConfig()?.appId)
        println("splash ad shown: " + (splash.mBinding.container.childCount == 1))
        splash.mBinding.container.getChildAt(0).performClick()
        // The intent the splash activity started is popped here and reused as-is to build the
        // engine activity.
        val engineIntent = shadowOf(splash).nextStartedActivity
        println("engine intent: " + engineIntent.action + ", splash finishing: " + splash.isFinishing)

        val engine = Robolectric.buildActivity(EngineActivity::class.java, engineIntent).setup().get()
        UnityPlayer.currentActivity = engine
        LiveEventBus.get("startInit", Boolean::class.javaObjectType).post(true)
        Host.idle(600)
        // A device request from the script side, sent through the bridge; whatever it produces
        // shows up in the native and script prints below.
        JsBridge.sendToNative("""{"code":200,"action":"device"}""")
        println("AppLog started: aid " + AppLog.getInitConfig()?.aid + ", channel " + AppLog.getInitConfig()?.channel)
        native.received.forEach { println("to native: $it") }
        UnityPlayer.getMessages().forEach { println("to script: " + it.gameObject + "." + it.method + " " + it.param) }
    }
}
