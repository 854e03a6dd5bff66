/*
 * Implements ICallback for the android platform. It reports the name "android" and returns the
 * activity held in ICallback.currentActivity. Every lifecycle, memory, configuration and script
 * hook is left as a no-op.
 */
package com.taltanix.sdk.design.android.callback

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.Keep
import com.taltanix.sdk.callback.ICallback
import com.taltanix.sdk.design.android.IAndroidCallback

class CallbackImpl : ICallback, IAndroidCallback {

    @Keep
    companion object {
        /**
         * A fixed string, which the name property below also returns.
         */
        val platformName: String
            get() = "android"
    }

    override val name: String
        get() = platformName

    /**
     * Because of the non-null assertion, reading this throws NullPointerException while
     * ICallback.currentActivity is null.
     */
    override val activity: Activity
        get() = ICallback.getCurrentActivity()!!

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onLowMemory() {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onScript(params: String) {

    }

}
