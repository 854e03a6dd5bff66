package application

import android.app.Application

/**
 * The process's Application. Initializers run in no fixed order, so when nothing has set it yet it
 * is found through ActivityThread.currentApplication.
 */
object ApplicationHolder {
    @JvmStatic
    var application: Application? = null
        get() {
            if (field == null) {
                field = try {
                    Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication")
                        .invoke(null) as Application?
                } catch (e: Exception) {
                    null
                }
            }
            return field
        }
}
