package validation

import com.taltanix.sdk.callback.ICallback

object CallbackValidator {
    /** A callback is ready when it is enabled and has a name. */
    @JvmStatic
    fun check(callback: ICallback): Boolean = callback.isEnabled && callback.name.isNotEmpty()
}
