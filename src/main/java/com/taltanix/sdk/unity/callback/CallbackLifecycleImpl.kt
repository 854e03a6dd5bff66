/*
 * Fragment lifecycle callback for the Unity engine, registered under the name cName. Most
 * overrides first delegate to ICallback's default implementation, then test whether the fragment
 * implements IEngineLifecycle.
 */
package com.taltanix.sdk.unity.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.taltanix.sdk.callback.ICallback
import com.taltanix.sdk.design.callbacks.inter.IEngineLifecycle
import kotlin.jvm.JvmStatic

class CallbackLifecycleImpl : ICallback {
    @Keep
    companion object {
        @get:JvmStatic
        val cName: String
            get() = "taltanix_unity_lifecycle"
    }

    override val name: String get() {
        return cName
    }

    override val isFragmentLifecycle: Boolean get() {
        return false
    }

    /**
     * Unlike the other overrides, this one does not call the ICallback default first.
     */
    override fun onCreateView(fragment: Fragment, inflater: LayoutInflater, pnt: ViewGroup?, outState: Bundle?) {
        if (fragment is IEngineLifecycle) {
        }
    }

    override fun onDestroyView(fragment: Fragment) {
        super.onDestroyView(fragment)
        if (fragment is IEngineLifecycle) {
        }
    }

    override fun onPause(fragment: Fragment) {
        super.onPause(fragment)
        if (fragment is IEngineLifecycle) {
        }
    }

    /**
     * onResume and onStart only delegate to the ICallback defaults.
     */
    override fun onResume(fragment: Fragment) {
        super.onResume(fragment)
    }

    override fun onStart(fragment: Fragment) {
        super.onStart(fragment)
    }

    override fun onStop(fragment: Fragment) {
        super.onStop(fragment)
        if (fragment is IEngineLifecycle) {
        }
    }
}
