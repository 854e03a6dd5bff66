package com.taltanix.widget.view

import android.view.View

object ToolbarClickHelper {

    // Default click handling: nothing is done.
    @JvmStatic
    fun handleClick(listener: TaltanixToolbarLayout.OnClickListener?, v: View) {
    }

}
