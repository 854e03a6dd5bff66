package com.taltanix.sdk

import android.app.Application
import android.os.Bundle
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's part in the tests: the game's packaged parameters and the start-up provider. */
object Host {
    const val PANGLE = """{"appId":"5001","rewardId":"r1","bannerId":"b1","interstitialId":"i1","splashId":"s1","feedId":"f1"}"""
    const val RANGERS = """{"appId":"2001","channel":"test"}"""

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Gives the parameters as manifest meta-data and starts the initializers. */
    fun start(pangle: String = PANGLE) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply {
                putString("pangle_params", pangle)
                putString("rangers_params", RANGERS)
                putString("privacy_url", "https://example.com/privacy")
            }
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")?.close()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
