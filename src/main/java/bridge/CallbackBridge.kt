/*
 * Supplies static, Java-callable entry points for ICallback events. Each dispatch function
 * forwards its arguments unchanged to a matching handler. That handler returns a constant, reads
 * the companion's currentActivity, or delegates to callback.isPermission or
 * CallbackValidator.check. The object holds no state of its own, so calls may come in any order.
 * Repeated calls give the same answer unless those delegated values change. Activity lookups read
 * ICallback.currentActivity anew on each call rather than caching it.
 */
package bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.taltanix.sdk.callback.ICallback
import org.json.JSONObject
import validation.CallbackValidator

/**
 * Default handlers for [ICallback] events, and dispatch functions that forward to them.
 *
 * Most handlers do nothing or return a fixed default value.
 */
object CallbackBridge {

    @JvmStatic
    val currentActivity: Activity?
        get() = ICallback.getCurrentActivity()

    // ==========================================================================
    // STATE CHECKS
    // ==========================================================================

    @JvmStatic
    fun isPermission(callback: ICallback): Boolean =
        callback.isPermission

    /**
     * From here on, each state check except isEnabled and isReady returns the constant false, so a
     * caller branching on these always takes the negative path.
     */
    @JvmStatic
    fun isHandled(callback: ICallback): Boolean =
        false

    @JvmStatic
    fun isSupported(callback: ICallback): Boolean =
        false

    @JvmStatic
    fun isAllowed(callback: ICallback): Boolean =
        false

    /**
     * isEnabled is the only state check fixed at true.
     */
    @JvmStatic
    fun isEnabled(callback: ICallback): Boolean =
        true

    @JvmStatic
    fun isBlocked(callback: ICallback): Boolean =
        false

    @JvmStatic
    fun isVisible(callback: ICallback): Boolean =
        false

    /**
     * Apart from isPermission, this is the only check with a computed answer: it returns whatever
     * CallbackValidator.check decides for the given callback.
     */
    @JvmStatic
    fun isReady(callback: ICallback): Boolean =
        CallbackValidator.check(callback)

    @JvmStatic
    fun isSuspended(callback: ICallback): Boolean =
        false

    @JvmStatic
    fun isLoaded(callback: ICallback): Boolean =
        false

    @JvmStatic
    fun isInterceptive(callback: ICallback): Boolean =
        false

    @JvmStatic
    fun isBackPressed(callback: ICallback): Boolean =
        false

    /**
     * Returns false like isSuspended, so the two give identical results, and each has its own
     * dispatch function.
     */
    @JvmStatic
    fun isSuspendedState(callback: ICallback): Boolean =
        false

    // ==========================================================================
    // ACTIVITY CONTEXT
    // ==========================================================================

    /** Returns the current Activity; throws NullPointerException when there is none. */
    @JvmStatic
    fun getCurrentActivityOrThrow(callback: ICallback): Activity =
        ICallback.getCurrentActivity()!!

    /** Returns the current Activity; throws NullPointerException when there is none. */
    @JvmStatic
    fun getActivityOrThrow(callback: ICallback): Activity =
        ICallback.getCurrentActivity()!!

    // ==========================================================================
    // DEFAULT HANDLERS
    // ==========================================================================

    @JvmStatic
    fun onParamsDelivered(callback: ICallback, params: String) {}

    /**
     * The String-taking handlers from onParamsDelivered through onStringArgsUpdate have empty
     * bodies, so dispatching a payload to them has no effect and returns Unit.
     */
    @JvmStatic
    fun onStringWrite(callback: ICallback, params: String) {}

    @JvmStatic
    fun onStringEvent(callback: ICallback, params: String) {}

    @JvmStatic
    fun onStringParams(callback: ICallback, params: String) {}

    @JvmStatic
    fun onStringArgs(callback: ICallback, params: String) {}

    @JvmStatic
    fun onStringArgsUpdate(callback: ICallback, params: String) {}

    /**
     * This is the only String handler with a result, and it always returns null, so a Kotlin
     * caller must treat the value as absent.
     */
    @JvmStatic
    fun onStringResult(callback: ICallback, params: String): String? =
        null

    @JvmStatic
    fun onJsonParams(callback: ICallback, params: JSONObject) {}

    /**
     * The fragment lifecycle handlers that follow have empty bodies, so calling them at any stage
     * of the fragment lifecycle changes nothing.
     */
    @JvmStatic
    fun onFragmentPreAttach(callback: ICallback, fragment: Fragment) {}

    @JvmStatic
    fun onFragmentAttach(callback: ICallback, fragment: Fragment) {}

    @JvmStatic
    fun onFragmentPreCreate(callback: ICallback, fragment: Fragment) {}

    @JvmStatic
    fun onFragmentCreate(callback: ICallback, fragment: Fragment) {}

    @JvmStatic
    fun onFragmentCreated(callback: ICallback, fragment: Fragment) {}

    @JvmStatic
    fun onFragmentStart(callback: ICallback, fragment: Fragment) {}

    @JvmStatic
    fun onFragmentResume(callback: ICallback, fragment: Fragment) {}

    @JvmStatic
    fun onFragmentActivityCreated(callback: ICallback, fragment: Fragment) {}

    /**
     * Takes a MutableList but leaves it unchanged; onPermissionListUpdate performs the same empty
     * action on a read-only List.
     */
    @JvmStatic
    fun onPermissionList(callback: ICallback, permissions: MutableList<String>) {}

    @JvmStatic
    fun onPermissionListUpdate(callback: ICallback, permissions: List<String>) {}

    @JvmStatic
    fun onPermission(callback: ICallback, permissions: String) {}

    @JvmStatic
    fun onCallbackEvent(callback: ICallback) {}

    /**
     * Returns an array of length zero, so callers iterating over it do no work, and indexing into
     * it throws.
     */
    @JvmStatic
    fun getPermissionArray(callback: ICallback): Array<String> =
        emptyArray()

    /**
     * Receives loadPoint, methodName and params as separate strings; the body is empty, so no
     * native invocation happens here.
     */
    @JvmStatic
    fun onNativeCall(callback: ICallback, loadPoint: String, methodName: String, params: String) {}

    /**
     * There are two activity-result variants, one with and one without the Activity; both are
     * empty, and data may be null.
     */
    @JvmStatic
    fun onActivityResult(callback: ICallback, requestCode: Int, resultCode: Int, data: Intent?) {}

    @JvmStatic
    fun onActivityResultWithActivity(callback: ICallback, activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}

    @JvmStatic
    fun onFragmentAttachContext(callback: ICallback, fragment: Fragment, context: Context) {}

    /**
     * container and savedInstanceState are nullable because a fragment view can be created without
     * a parent or a saved state.
     */
    @JvmStatic
    fun onFragmentViewCreate(callback: ICallback, fragment: Fragment, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    @JvmStatic
    fun onConfigurationChanged(callback: ICallback, fragment: Fragment, newConfig: Configuration) {}

    /**
     * The exception is neither logged nor rethrown, so control returns normally to the dispatcher.
     */
    @JvmStatic
    fun onException(callback: ICallback, e: Exception) {}

    /**
     * Android delivers permissions and grantResults as parallel arrays of equal length; this
     * handler and its Activity variant leave both untouched.
     */
    @JvmStatic
    fun onRequestPermissionsResult(callback: ICallback, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    @JvmStatic
    fun onActivityPermissionsResult(callback: ICallback, activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    @JvmStatic
    fun onChildFragmentAttach(callback: ICallback, fragment: Fragment, childFragment: Fragment) {}

    /**
     * The three default getters return an empty string, 0 and 0L, giving non-null fallbacks where
     * onStringResult gives null.
     */
    @JvmStatic
    fun defaultString(callback: ICallback): String =
        ""

    @JvmStatic
    fun defaultInt(callback: ICallback): Int =
        0

    @JvmStatic
    fun defaultLong(callback: ICallback): Long =
        0L

    // ==========================================================================
    // DISPATCH METHODS - forward to the default handlers above
    // ==========================================================================

    @JvmStatic
    fun dispatchParamsDelivered(callback: ICallback, params: String) =
        onParamsDelivered(callback, params)

    /**
     * Each dispatch function takes the same parameters as its handler and returns its result, so
     * changing a handler body changes the dispatched behaviour without touching callers.
     */
    @JvmStatic
    fun dispatchStringWrite(callback: ICallback, params: String) =
        onStringWrite(callback, params)

    @JvmStatic
    fun dispatchStringEvent(callback: ICallback, params: String) =
        onStringEvent(callback, params)

    @JvmStatic
    fun dispatchStringParams(callback: ICallback, params: String) =
        onStringParams(callback, params)

    @JvmStatic
    fun dispatchStringArgs(callback: ICallback, params: String) =
        onStringArgs(callback, params)

    @JvmStatic
    fun dispatchStringArgsUpdate(callback: ICallback, params: String) =
        onStringArgsUpdate(callback, params)

    /**
     * Passes the handler's null through, so this dispatch result is nullable too.
     */
    @JvmStatic
    fun dispatchStringResult(callback: ICallback, params: String): String? =
        onStringResult(callback, params)

    @JvmStatic
    fun dispatchJsonParams(callback: ICallback, params: JSONObject) =
        onJsonParams(callback, params)

    @JvmStatic
    fun dispatchFragmentActivityCreated(callback: ICallback, fragment: Fragment) =
        onFragmentActivityCreated(callback, fragment)

    @JvmStatic
    fun dispatchFragmentStart(callback: ICallback, fragment: Fragment) =
        onFragmentStart(callback, fragment)

    @JvmStatic
    fun dispatchFragmentResume(callback: ICallback, fragment: Fragment) =
        onFragmentResume(callback, fragment)

    @JvmStatic
    fun dispatchPermissionList(callback: ICallback, permissions: MutableList<String>) =
        onPermissionList(callback, permissions)

    /**
     * The name says Again, but it forwards to onPermissionListUpdate, the variant that takes a
     * read-only List.
     */
    @JvmStatic
    fun dispatchPermissionListAgain(callback: ICallback, permissions: List<String>) =
        onPermissionListUpdate(callback, permissions)

    @JvmStatic
    fun dispatchStringPermission(callback: ICallback, permissions: String) =
        onPermission(callback, permissions)

    @JvmStatic
    fun dispatchCallbackEvent(callback: ICallback) =
        onCallbackEvent(callback)

    /**
     * Returns getPermissionArray's zero-length array unchanged.
     */
    @JvmStatic
    fun dispatchPermissionArray(callback: ICallback): Array<String> =
        getPermissionArray(callback)

    @JvmStatic
    fun dispatchNativeCall(callback: ICallback, loadPoint: String, methodName: String, params: String) =
        onNativeCall(callback, loadPoint, methodName, params)

    @JvmStatic
    fun dispatchFragmentPreAttach(callback: ICallback, fragment: Fragment) =
        onFragmentPreAttach(callback, fragment)

    @JvmStatic
    fun dispatchFragmentAttach(callback: ICallback, fragment: Fragment) =
        onFragmentAttach(callback, fragment)

    @JvmStatic
    fun dispatchFragmentPreCreate(callback: ICallback, fragment: Fragment) =
        onFragmentPreCreate(callback, fragment)

    @JvmStatic
    fun dispatchFragmentCreate(callback: ICallback, fragment: Fragment) =
        onFragmentCreate(callback, fragment)

    @JvmStatic
    fun dispatchFragmentCreated(callback: ICallback, fragment: Fragment) =
        onFragmentCreated(callback, fragment)

    @JvmStatic
    fun dispatchActivityResult(callback: ICallback, requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResult(callback, requestCode, resultCode, data)

    @JvmStatic
    fun dispatchActivityResultWithActivity(callback: ICallback, activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResultWithActivity(callback, activity, requestCode, resultCode, data)

    @JvmStatic
    fun dispatchFragmentAttachContext(callback: ICallback, fragment: Fragment, context: Context) =
        onFragmentAttachContext(callback, fragment, context)

    @JvmStatic
    fun dispatchFragmentViewCreate(callback: ICallback, fragment: Fragment, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        onFragmentViewCreate(callback, fragment, inflater, container, savedInstanceState)

    @JvmStatic
    fun dispatchConfigurationChanged(callback: ICallback, fragment: Fragment, newConfig: Configuration) =
        onConfigurationChanged(callback, fragment, newConfig)

    /**
     * The parameter is named exception here and e in onException; it is passed along unchanged.
     */
    @JvmStatic
    fun dispatchException(callback: ICallback, exception: Exception) =
        onException(callback, exception)

    @JvmStatic
    fun dispatchRequestPermissionsResult(callback: ICallback, requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        onRequestPermissionsResult(callback, requestCode, permissions, grantResults)

    @JvmStatic
    fun dispatchActivityPermissionsResult(callback: ICallback, activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        onActivityPermissionsResult(callback, activity, requestCode, permissions, grantResults)

    /**
     * Reaches callback.isPermission through isPermission; this is the only dispatch whose answer
     * comes from the callback object itself.
     */
    @JvmStatic
    fun dispatchIsPermission(callback: ICallback): Boolean =
        isPermission(callback)

    /**
     * Both OrThrow dispatchers propagate the NullPointerException that !! raises when no Activity
     * is current.
     */
    @JvmStatic
    fun dispatchCurrentActivityOrThrow(callback: ICallback): Activity =
        getCurrentActivityOrThrow(callback)

    @JvmStatic
    fun dispatchActivityOrThrow(callback: ICallback): Activity =
        getActivityOrThrow(callback)

    /**
     * The dispatchIs functions from here on forward to the state checks above, so they return the
     * same constants.
     */
    @JvmStatic
    fun dispatchIsHandled(callback: ICallback): Boolean =
        isHandled(callback)

    @JvmStatic
    fun dispatchIsSupported(callback: ICallback): Boolean =
        isSupported(callback)

    @JvmStatic
    fun dispatchIsAllowed(callback: ICallback): Boolean =
        isAllowed(callback)

    @JvmStatic
    fun dispatchIsEnabled(callback: ICallback): Boolean =
        isEnabled(callback)

    @JvmStatic
    fun dispatchIsBlocked(callback: ICallback): Boolean =
        isBlocked(callback)

    @JvmStatic
    fun dispatchIsVisible(callback: ICallback): Boolean =
        isVisible(callback)

    /**
     * Calls CallbackValidator.check directly instead of going through isReady; the result is the
     * same because isReady makes the same call.
     */
    @JvmStatic
    fun dispatchIsReady(callback: ICallback): Boolean =
        CallbackValidator.check(callback)

    @JvmStatic
    fun dispatchIsSuspended(callback: ICallback): Boolean =
        isSuspended(callback)

    @JvmStatic
    fun dispatchIsLoaded(callback: ICallback): Boolean =
        isLoaded(callback)

    @JvmStatic
    fun dispatchIsInterceptive(callback: ICallback): Boolean =
        isInterceptive(callback)

    @JvmStatic
    fun dispatchIsBackPressed(callback: ICallback): Boolean =
        isBackPressed(callback)

    @JvmStatic
    fun dispatchIsSuspendedState(callback: ICallback): Boolean =
        isSuspendedState(callback)

    /**
     * parentFragment is passed as the handler's fragment argument, and childFragment stays second.
     */
    @JvmStatic
    fun dispatchChildFragmentAttach(callback: ICallback, parentFragment: Fragment, childFragment: Fragment) =
        onChildFragmentAttach(callback, parentFragment, childFragment)

    @JvmStatic
    fun dispatchDefaultString(callback: ICallback): String =
        defaultString(callback)

    @JvmStatic
    fun dispatchDefaultInt(callback: ICallback): Int =
        defaultInt(callback)

    /**
     * Like the other default dispatchers, this returns the handler's constant, here 0L.
     */
    @JvmStatic
    fun dispatchDefaultLong(callback: ICallback): Long =
        defaultLong(callback)
}
