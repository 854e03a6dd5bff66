package com.taltanix.widget.utils

import android.app.Application
import application.ApplicationHolder

/** The widget library's view of the process's Application, which ApplicationHolder finds. */
object AppGlobal {
    @JvmStatic
    val application: Application
        get() = ApplicationHolder.application!!
}
