/*
 * Resolves a view ID from its resource name in the app package, or 0 if absent.
 */
package com.taltanix.widget.ext

import android.view.View

import com.taltanix.widget.utils.AppGlobal

fun View.getIdentifier(resId: String): Int {
    return AppGlobal.application.resources.getIdentifier(resId, "id", AppGlobal.application.packageName)
}
