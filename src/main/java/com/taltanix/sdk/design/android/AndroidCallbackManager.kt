/*
 * Keeps one shared set of IAndroidCallback listeners, which the android InitProvider loops over to
 * forward platform events.
 */
package com.taltanix.sdk.design.android

import androidx.annotation.Keep

@Keep
object AndroidCallbackManager {
    /**
     * A HashSet, so registering the same listener twice keeps only one entry.
     */
    @Keep
    @JvmStatic
    val androidCallbacks: HashSet<IAndroidCallback> = hashSetOf()

    @Keep
    @JvmStatic
    fun registerAndroidCallback(iAndroidCallback: IAndroidCallback) {
        androidCallbacks.add(iAndroidCallback)
    }

    @Keep
    @JvmStatic
    fun unRegisterAndroidCallback(iAndroidCallback: IAndroidCallback) {
        androidCallbacks.remove(iAndroidCallback)
    }
}
