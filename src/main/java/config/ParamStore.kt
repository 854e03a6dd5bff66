package config

import android.content.pm.PackageManager
import app.util.AppInfo

/** The game's packaged parameters: the app's manifest meta-data. */
object ParamStore {
    /** The value under [key], or "" when the manifest has none. */
    @JvmStatic
    fun getString(key: String): String = AppInfo.application.packageManager
        .getApplicationInfo(AppInfo.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString(key).orEmpty()
}
