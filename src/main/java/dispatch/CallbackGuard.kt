package dispatch

import com.taltanix.sdk.callback.ICallback

object CallbackGuard {
    /**
     * Whether a fragment lifecycle event goes to [callback]: it must be enabled and declare
     * isFragmentLifecycle. The names say which argument was null.
     */
    @JvmStatic
    fun shouldDispatch(callback: ICallback?, callbackName: String, iterator: Iterator<*>?, iteratorName: String): Boolean {
        requireNotNull(callback) { "$callbackName must not be null" }
        requireNotNull(iterator) { "$iteratorName must not be null" }
        return callback.isEnabled && callback.isFragmentLifecycle
    }
}
