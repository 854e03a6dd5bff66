/*
 * Keeps one process-wide registry of ICallback implementations, keyed by each callback's name, and
 * fans SDK events out to them: script and native messages, fragment lifecycle events, activity and
 * permission results, and permission outcomes. The init block fills the map on first use of the
 * object, and every broadcast goes through iterators, which walks the live ConcurrentHashMap
 * entries so a handler can remove its own entry. One registered channel is also tracked as the
 * current channel. Callers can query channel and pay callbacks and find the engine activity.
 */
package com.taltanix.sdk.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.taltanix.sdk.unity.callback.CallbackImpl
import com.taltanix.sdk.unity.callback.CallbackLifecycleImpl
import java.util.concurrent.ConcurrentHashMap

@Keep
object CallbackManager {
    /**
     * Keyed by ICallback.name, so registering a second callback with an existing name replaces the
     * first. Iteration order follows the hash table, not the order of registration.
     */
    @JvmStatic
    val callbacks = ConcurrentHashMap<String, ICallback>()
    @JvmStatic
    private var currentChannel: ICallback? = null

    @JvmStatic
    private fun addCallback(callback: ICallback) {
        callbacks[callback.name] = callback
        if (callback.isChannel)
            updateCurrentChannel(callback)
    }

    // Drops callbacks that are no longer enabled
    private fun autoRemoveCallback() {
        iterators { i, iterator ->
            if (!i.isEnabled) {
                iterator.remove()
            }
        }
    }

    @JvmStatic
    fun callback(loadPoint: String, method: String, vararg params: String) {
        iterators { i, _ ->
            if (i.isEnabled) params.forEach { i.callback(loadPoint, method, it) }
        }
    }

    @JvmStatic
    fun callbackByKey(key: String, loadPoint: String, method: String, params: String) {
        getCallback(key)?.callback(loadPoint, method, params)
    }

    @JvmStatic
    fun channelNames(): List<String> {
        val result = mutableListOf<String>()
        iterators { i, _ ->
            if (i.isChannel) {
                result.add(i.name)
            }
        }
        return result
    }

    @JvmStatic
    fun channels(): List<ICallback> {
        val result = mutableListOf<ICallback>()
        iterators { i, _ ->
            if (i.isChannel) {
                result.add(i)
            }
        }
        return result
    }

    @JvmStatic
    fun getActivity(): Activity {
        for ((_, value) in callbacks) {
            if (value.isEngine) {
                return value.enginActivity
            }
        }
        return ICallback.getCurrentActivity()!!
    }

    @JvmStatic
    fun getCallback(key: String): ICallback? {
        require(callbacks.containsKey(key)) { "[CallbackManager]参数必须为${callbacks.keys}中的一个" }
        return callbacks[key]
    }

    @JvmStatic
    fun getFragmentActivity(): FragmentActivity {
        return getActivity() as FragmentActivity
    }

    @JvmStatic
    fun hasChannel(): Boolean {
        // Walks every entry without stopping early. The result is true as soon as any one callback
        // is a channel.
        var result = false
        iterators { i, _ ->
            if (i.isChannel) {
                result = true
            }
        }
        return result
    }

    @JvmStatic
    fun hasMoreChannel(): Boolean {
        var channelSum = 0
        iterators { i, _ ->
            if (i.isChannel) {
                channelSum++
            }
        }
        // Strictly more than one: with two channel callbacks the result is true, and with one it
        // is false.
        return channelSum > 1
    }

    @JvmStatic
    fun hasMorePayChannel(): Boolean {
        var channelSum = 0
        iterators { i, _ ->
            if (i.isPay) {
                channelSum++
            }
        }
        // Counts isPay rather than isChannel, so a callback can count here without being a
        // channel.
        return channelSum > 1
    }

    /**
     * Passes each value together with the shared iterator, so the lambda can call
     * iterator.remove() on the current entry. ConcurrentHashMap iterators are weakly consistent
     * and never throw ConcurrentModificationException when the map changes concurrently.
     */
    private fun iterators(function: (ICallback, MutableIterator<MutableMap.MutableEntry<String, ICallback>>) -> Unit) {
        val iterator = callbacks.iterator()
        while (iterator.hasNext()) {
            val i = iterator.next()
            val value = i.value
            function(value, iterator)
        }
    }

    @JvmStatic
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Only callbacks that opt in through needActivityResult get the result, and each one gets
        // both overloads, first without the activity and then with it.
        iterators { i, _ ->
            if (i.needActivityResult()) {
                i.onActivityResult(requestCode, resultCode, data)
                i.onActivityResult(activity, requestCode, resultCode, data)
            }
        }
    }


    @JvmStatic
    fun onAttach(fragment: Fragment, context: Context) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onAttach(fragment, context)
            }
        }
    }

    @JvmStatic
    fun onAttachFragment(fragment: Fragment, childFragment: Fragment) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onAttachFragment(fragment, childFragment)
            }
        }
    }

    @JvmStatic
    fun onConfigurationChanged(fragment: Fragment, newConfig: Configuration) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onConfigurationChanged(fragment, newConfig)
            }
        }
    }

    @JvmStatic
    fun onCreateView(
        fragment: Fragment,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every callback is given the chance to act on the view call, but their return values are
        // dropped, and this method always returns null.
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onCreateView(fragment, inflater, container, savedInstanceState)
            }
        }
        return null
    }

    @JvmStatic
    fun onDestroy(fragment: Fragment) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onDestroy(fragment)
            }
        }
    }

    @JvmStatic
    fun onDestroyView(fragment: Fragment) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onDestroyView(fragment)
            }
        }
    }

    @JvmStatic
    fun onDetach(fragment: Fragment) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onDetach(fragment)
            }
        }
    }

    @JvmStatic
    fun onLowMemory(fragment: Fragment) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onLowMemory(fragment)
            }
        }
    }

    @JvmStatic
    fun onNative(params: String) {
        // Disabled callbacks stay registered here and are just skipped, unlike after permission
        // events.
        iterators { i, _ ->
            if (i.isEnabled)
                i.onNative(params)
        }
    }


    @JvmStatic
    fun onPause(fragment: Fragment) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onPause(fragment)
            }
        }
    }

    @JvmStatic
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Gated by needPermissionResult, so callbacks that did not opt in never see raw permission
        // results.
        iterators { i, _ ->
            if (i.needPermissionResult()) {
                i.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    @JvmStatic
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        iterators { i, _ ->
            if (i.needPermissionResult()) {
                i.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
            }
        }
    }

    @JvmStatic
    fun onResume(fragment: Fragment) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onResume(fragment)
            }
        }
    }

    @JvmStatic
    fun onScript(params: String) {
        iterators { i, _ ->
            if (i.isEnabled)
                i.onScript(params)
        }
    }

    @JvmStatic
    fun onScriptSync(params: String): String? {
        // The first enabled callback that returns a non-null reply ends the search, so with
        // several responders the winner depends on hash order. The result is null when none
        // answers.
        for ((_, value) in callbacks) {
            if (value.isEnabled) {
                val feedback = value.onScriptSync(params)
                if (feedback != null) {
                    return feedback
                }
            }
        }
        return null
    }

    @JvmStatic
    fun onStart(fragment: Fragment) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onStart(fragment)
            }
        }
    }

    @JvmStatic
    fun onStop(fragment: Fragment) {
        iterators { callback, _ ->
            if (callback.isEnabled && callback.isFragmentLifecycle) {
                callback.onStop(fragment)
            }
        }
    }

    @JvmStatic
    fun payChannelNames(): List<String> {
        val result = mutableListOf<String>()
        iterators { i, _ ->
            if (i.isPay) {
                result.add(i.name)
            }
        }
        return result
    }

    @JvmStatic
    fun payChannels(): List<ICallback> {
        val result = mutableListOf<ICallback>()
        iterators { i, _ ->
            if (i.isPay) {
                result.add(i)
            }
        }
        return result
    }

    @JvmStatic
    fun permissionDeny(permissions: List<String>) {
        // The same pattern as permissionGrant and permissionRationale: notify every isPermission
        // callback, then prune the disabled ones.
        iterators { i, _ ->
            if (i.isPermission) {
                i.permissionDeny(permissions)
            }
        }
        autoRemoveCallback()
    }

    @JvmStatic
    fun permissionGrant(permissions: String) {
        iterators { i, _ ->
            if (i.isPermission) {
                i.permissionGrant(permissions)
            }
        }
        autoRemoveCallback()
    }

    @JvmStatic
    fun permissionRationale(permissions: ArrayList<String>) {
        iterators { i, _ ->
            if (i.isPermission) {
                i.permissionRationale(permissions)
            }
        }
        autoRemoveCallback()
    }

    @JvmStatic
    fun registerCallback(iCallback: ICallback) {
        // Does not touch currentChannel, even for a channel callback. Call updateCurrentChannel
        // afterwards if needed.
        callbacks[iCallback.name] = iCallback
    }

    @JvmStatic
    fun removeCallback(iCallback: ICallback) {
        callbacks.remove(iCallback.name)
    }

    @JvmStatic
    fun removeCallback(name: String) {
        callbacks.remove(name)
    }

    @JvmStatic
    fun requireCurrentChannel(): String {
        // Gives an empty string, not null, when no channel has been set.
        return currentChannel?.name.orEmpty()
    }

    @JvmStatic
    fun sendToDebug(params: String) {
        iterators { i, _ ->
            if (i.isEnabled)
                i.onDebug(params)
        }
    }

    @JvmStatic
    fun sendToNative(params: String) {
        iterators { i, _ ->
            if (i.isEnabled)
                i.sendToNative(params)
        }
    }

    @JvmStatic
    fun sendToScript(params: String) {
        iterators { i, _ ->
            if (i.isEnabled)
                i.sendToScript(params)
        }
    }

    @JvmStatic
    fun unRegisterCallback(iCallback: ICallback) {
        callbacks.remove(iCallback.name)
    }

    @JvmStatic
    fun unRegisterCallback(name: String) {
        callbacks.remove(name)
    }

    @JvmStatic
    fun unRegisterCallbackDelay(iCallback: ICallback, times: Long = 100) {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one. Removal happens by name after `times` milliseconds (100 by default), so it also
        // drops any callback registered under that name in the meantime.
        Handler().postDelayed({ callbacks.remove(iCallback.name) }, times)
    }

    @JvmStatic
    fun unRegisterCallbackDelay(name: String, times: Long = 100) {
        Handler().postDelayed({ callbacks.remove(name) }, times)
    }

    @JvmStatic
    fun updateCurrentChannel(channel: ICallback) {
        // A callback that is not a channel is ignored silently, and the previous current channel
        // is kept.
        if (channel.isChannel)
            currentChannel = channel
    }

    @JvmStatic
    fun updateCurrentChannel(channel: String) {
        // An unknown name throws IllegalArgumentException from getCallback, not a silent no-op.
        getCallback(channel)?.also {
            if (it.isChannel)
                updateCurrentChannel(it)
        }
    }

    /**
     * Runs once, when the object is first accessed, so every member above sees these seven
     * callbacks already registered unless they were removed later. Any of them that is a channel
     * becomes the current channel in this order.
     */
    init {
        addCallback(CallbackImpl())
        addCallback(CallbackLifecycleImpl())
        addCallback(com.taltanix.sdk.design.android.callback.CallbackImpl())
        addCallback(com.taltanix.sdk.design.channel.callback.CallbackImpl())
        addCallback(com.taltanix.sdk.design.manager.callback.CallbackImpl())
        addCallback(com.taltanix.sdk.ads.pangle.callback.CallbackImpl())
        addCallback(com.taltanix.sdk.analytics.rangers.callback.CallbackImpl())
    }
}
