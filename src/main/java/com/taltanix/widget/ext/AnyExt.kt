/*
 * Reads the status bar height in pixels from the platform's status_bar_height dimension, and
 * returns 0 when that resource is not found.
 */
package com.taltanix.widget.ext

import com.taltanix.widget.utils.AppGlobal

fun Any.requireStatusBarHeight(): Int {
    var statusBarHeight = 0
    val resourceId =
        AppGlobal.application.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
    if (resourceId > 0) {
        statusBarHeight = AppGlobal.application.resources.getDimensionPixelSize(resourceId)
    }
    return statusBarHeight
}
