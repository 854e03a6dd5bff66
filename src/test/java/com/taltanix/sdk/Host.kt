package com.taltanix.sdk

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.startup.AppInitializer
import application.ApplicationHolder
import com.taltanix.sdk.callback.CallbackManager
import com.taltanix.sdk.design.android.AndroidCallbackManager
import com.unity3d.player.UnityPlayer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part in the tests: the game's packaged parameters and the start-up provider. A
 * process starts once, but Robolectric makes a new Application for every test, so reset forgets
 * the process-wide singletons that hold the previous one.
 */
object Host {
    const val PANGLE = """{"appId":"5001","rewardId":"r1","bannerId":"b1","interstitialId":"i1","splashId":"s1","feedId":"f1"}"""
    const val RANGERS = """{"appId":"2001","channel":"test"}"""

    val app: Application get() = RuntimeEnvironment.getApplication()

    fun reset() {
        ApplicationHolder.application = null
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        AndroidCallbackManager.androidCallbacks.clear()
        com.taltanix.sdk.ads.pangle.provider.InitProvider.init = false
        UnityPlayer.currentActivity = null
        UnityPlayer.clearMessages()
        CallbackManager.callbacks.values.filterIsInstance<NativeModule>().forEach(CallbackManager::removeCallback)
    }

    /** Gives the parameters as manifest meta-data and starts the initializers. */
    fun start(pangle: String = PANGLE) {
        reset()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply {
                putString("pangle_params", pangle)
                putString("rangers_params", RANGERS)
                putString("privacy_url", "https://example.com/privacy")
            }
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")?.close()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper's work, also what is posted up to [millis] ahead. */
    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

    /** The messages that reached the script, as JSON text. */
    fun scriptMessages(): List<String> = UnityPlayer.getMessages().map { it.param }

    /** Runs [block], which must end the process, and says whether it tried to. */
    fun exits(block: () -> Unit): Boolean {
        var exited = false
        val previous = System.getSecurityManager()
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) {
                exited = true
                throw SecurityException("exit $status")
            }
        })
        try {
            block()
        } catch (e: Exception) {
            // the refused exit, however the caller wrapped it
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(previous)
        }
        return exited
    }
}
