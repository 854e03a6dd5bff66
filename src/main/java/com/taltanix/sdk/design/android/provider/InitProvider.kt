/*
 * Runs at app startup through androidx.startup, obtains the Application, and registers itself for
 * both activity lifecycle and component callbacks. It passes each event it receives, in set
 * iteration order, to every listener held in AndroidCallbackManager. Those listeners therefore get
 * platform events without registering with the Application themselves.
 * ApplicationHolder.application is shared state, and this class fills it by reflection when
 * nothing has set it yet.
 */
package com.taltanix.sdk.design.android.provider

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.startup.Initializer
import application.ApplicationHolder
import com.taltanix.sdk.design.android.AndroidCallbackManager

@Suppress("UNCHECKED_CAST")
class InitProvider : Initializer<Any?>, Application.ActivityLifecycleCallbacks,
    ComponentCallbacks {
    override fun create(context: Context): Any {
        // Resolve the running Application through ActivityThread when none is held yet
        if (ApplicationHolder.application == null) {
            try {
                // Looks up the static ActivityThread.currentApplication method by reflection, and
                // invoke passes null as the receiver because the method is static.
                val clazz: Class<*> = Class.forName("android.app.ActivityThread")
                val method = clazz.getDeclaredMethod("currentApplication")
                val app = method.invoke(null)
                ApplicationHolder.application = app as Application
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The !! assertion throws NullPointerException if the lookup above left application null.
        ApplicationHolder.application!!.registerActivityLifecycleCallbacks(this)
        if (ApplicationHolder.application == null) {
            try {
                val clazz: Class<*> = Class.forName("android.app.ActivityThread")
                val method = clazz.getDeclaredMethod("currentApplication")
                val app = method.invoke(null)
                ApplicationHolder.application = app as Application
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Registers for configuration changes and low-memory notices, which onConfigurationChanged
        // and onLowMemory below then forward.
        ApplicationHolder.application!!.registerComponentCallbacks(this)
        // A fixed label that nothing in this class reads.
        return "android"
    }

    /**
     * The empty list declares that no other initializer must run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return ArrayList()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Forwards the event to every registered listener, and an empty set makes this a no-op.
        for (callback in AndroidCallbackManager.androidCallbacks) {
            callback.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        for (callback in AndroidCallbackManager.androidCallbacks) {
            callback.onActivityStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        for (callback in AndroidCallbackManager.androidCallbacks) {
            callback.onActivityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        for (callback in AndroidCallbackManager.androidCallbacks) {
            callback.onActivityPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        for (callback in AndroidCallbackManager.androidCallbacks) {
            callback.onActivityStopped(activity)
        }
    }

    /**
     * All listeners get the same outState Bundle, so values they put into it are saved with the
     * activity's state.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        for (callback in AndroidCallbackManager.androidCallbacks) {
            callback.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        for (callback in AndroidCallbackManager.androidCallbacks) {
            callback.onActivityDestroyed(activity)
        }
    }

    /**
     * Only this ComponentCallbacks overload is forwarded, and the activity-scoped
     * onConfigurationChanged of IAndroidCallback is not called here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        for (callback in AndroidCallbackManager.androidCallbacks) {
            callback.onConfigurationChanged(newConfig)
        }
    }

    override fun onLowMemory() {
        for (callback in AndroidCallbackManager.androidCallbacks) {
            callback.onLowMemory()
        }
    }
}
