/*
 * Declares the contract each pluggable SDK module implements: flags for which features it
 * supports, module info, load-queue ordering, a string channel to script, native and debug code,
 * and hooks that forward activity results, permission results, payment outcomes and fragment
 * lifecycle events. The companion object adds a reflection helper that finds the first unpaused
 * activity in the framework's ActivityThread. The activity-result and permission hooks each come
 * in two overloads, one with an explicit Activity. The need* methods let a module opt in to those
 * callbacks.
 */
package com.taltanix.sdk.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import java.lang.reflect.Field
import callbacks.PayableCallback
import callbacks.PermissionCallback
import org.json.JSONObject

@Keep
interface ICallback : PayableCallback, PermissionCallback {

    //Activity生命周期参数
    val activity: Activity get() = getCurrentActivity()!!
    val enginActivity: Activity get() = getCurrentActivity()!!
    val isEngine: Boolean get() = false

    //支持模块启用
    val isFragmentLifecycle: Boolean get() = false
    val isShare: Boolean get() = false
    val isPush: Boolean get() = false
    /**
     * Overrides the flag declared in PayableCallback, so one value serves both this interface and
     * the payment callback.
     */
    override val isPay: Boolean get() = false
    /**
     * Overrides the flag declared in PermissionCallback in the same way.
     */
    override val isPermission: Boolean get() = false
    val isAnalytics: Boolean get() = false
    val isAd: Boolean get() = false
    val isChannel: Boolean get() = false
    val isEnabled: Boolean get() = true

    //模块info
    val name: String
    val icon: Int get() = 0
    val title: String get() = ""

    //加载队列
    fun index(): Long = 0
    fun autoRemove(): Boolean = false

    //通道
    fun callback(type: String, key: String, value: String) {}

    //ScriptBridge相关
    fun onScript(script: String) {}
    /**
     * Synchronous variant that returns the script's result, or null when there is none.
     */
    fun onScriptSync(script: String): String? = null
    fun onScript(json: JSONObject) {}
    fun sendToScript(script: String) {}
    fun sendToDebug(json: String) {}
    fun sendToNative(json: String) = onScript(json)

    //Native回调
    fun onNative(json: String) {}

    //调试回调
    fun onDebug(json: String) {}

    //Activity生命周期回调
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    /**
     * Overload that also receives the Activity the result arrived on.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}

    //是否支持回调onActivityResult
    fun needActivityResult(): Boolean = false
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    //是否支持回调onRequestPermissionsResult
    fun needPermissionResult(): Boolean = false
    fun paySuccess() {}
    fun payFailed(e: Exception) {}

    // 申请动态权限
    // return permissionString
    fun requestPermissions(): Array<String> = emptyArray()

    //动态权限回调
    fun permissionGrant(permission: String) {}
    fun permissionRationale(permissions: List<*>) {}
    fun permissionDeny(permissions: List<*>) {}

    fun onAttach(fragment: Fragment, context: Context) {}
    fun onCreateView(
        fragment: Fragment,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {}

    fun onAttachFragment(parentFragment: Fragment, childFragment: Fragment) {}
    fun onResume(fragment: Fragment) {}
    fun onStart(fragment: Fragment) {}
    fun onPause(fragment: Fragment) {}
    fun onStop(fragment: Fragment) {}
    fun onDestroy(fragment: Fragment) {}
    fun onDetach(fragment: Fragment) {}
    fun onDestroyView(fragment: Fragment) {}
    fun onConfigurationChanged(fragment: Fragment, newConfig: Configuration) {}
    fun onLowMemory(fragment: Fragment) {}

    @Keep
    companion object {

        // 通过反射找到当前未暂停的Activity
        @JvmStatic
        fun getCurrentActivity(): Activity? {
            // Every reflective step can throw when the hidden framework classes or fields are
            // absent, so the whole lookup is wrapped and any exception ends in a null result.
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val activityThread =
                    activityThreadClass.getMethod("currentActivityThread").invoke(null)
                val activitiesField: Field =
                    activityThreadClass.getDeclaredField("mActivities");
                activitiesField.isAccessible = true;
                // The map's values are per-activity records, so the lookup inspects those records
                // and ignores the keys.
                val activities = (activitiesField.get(activityThread)) as Map<*, *>
                activities.values.forEach {
                    // A null record throws here and is caught below, which ends the whole search
                    // rather than skipping that record.
                    val activityRecord = it!!

                    // Fields are looked up on the record's runtime class, so the names paused and
                    // activity must exist there or the lookup throws.
                    val activityRecordClass: Class<Any> = activityRecord.javaClass

                    val pausedField: Field = activityRecordClass.getDeclaredField("paused")
                    pausedField.isAccessible = true
                    // The first record whose paused flag is false wins, so the map's iteration
                    // order decides the result when several activities are unpaused.
                    if (!pausedField.getBoolean(activityRecord)){
                        val activityField: Field = activityRecordClass.getDeclaredField("activity")
                        activityField.isAccessible = true
                        val activity = (activityField.get(activityRecord)) as Activity?
                        return activity!!
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached when every record is paused, the map is empty or any reflective step failed.
            return null
        }
    }

}
