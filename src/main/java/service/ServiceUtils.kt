package service

import app.util.AppInfo

object ServiceUtils {
    /** The system service [name], or a NullPointerException with [message] when there is none. */
    @JvmStatic
    fun requireSystemService(name: String, message: String): Any =
        AppInfo.application.getSystemService(name) ?: throw NullPointerException(message)
}
