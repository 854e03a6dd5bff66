/*
 * Merges Android activity lifecycle callbacks and component callbacks with extra activity hooks
 * into one listener type. Every method has an empty default body, so an implementer overrides only
 * the events it needs. The android InitProvider forwards the platform lifecycle, configuration and
 * low-memory events to registered implementations. The added hooks, such as onNewIntent, onRestart
 * and attachBaseContext, each take the activity as a parameter.
 */
package com.taltanix.sdk.design.android

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.Keep

@Keep
interface IAndroidCallback : Application.ActivityLifecycleCallbacks, ComponentCallbacks {
    @Keep
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    @Keep
    override fun onActivityStarted(activity: Activity) {
    }

    @Keep
    override fun onActivityResumed(activity: Activity) {
    }

    @Keep
    override fun onActivityPaused(activity: Activity) {
    }

    @Keep
    override fun onActivityStopped(activity: Activity) {
    }

    @Keep
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    @Keep
    override fun onActivityDestroyed(activity: Activity) {
    }

    @Keep
    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    @Keep
    override fun onLowMemory() {
    }

    @Keep
    fun onNewIntent(activity: Activity, intent: Intent?) {
    }

    @Keep
    fun onRestart(activity: Activity) {
    }

    /**
     * Returns false unless an implementer overrides it.
     */
    @Keep
    fun onBackPressed(activity: Activity): Boolean {
        return false
    }

    @Keep
    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
    }

    @Keep
    fun attachBaseContext(activity: Activity, newBase: Context?) {
    }

    /**
     * This activity-scoped overload is separate from the ComponentCallbacks
     * onConfigurationChanged(newConfig) declared above.
     */
    @Keep
    fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
    }
}
