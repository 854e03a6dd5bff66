/*
 * Gathers facts about the running app and device, and adds small helpers for toasts and for
 * coroutines on the main thread. Nearly every value is read again on each access from the
 * Application instance that AppGlobal supplies. Package and version data come from the
 * PackageManager, screen sizes from the real display metrics of the window service, and the locale
 * from the default locale list. isRooted and isSimulator are heuristics over su file paths, Build
 * fields, the network operator name and the hardware name. appInfo alone is computed once, when
 * the object is first touched, so AppGlobal must already hold the application by then.
 */
package app.util

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import device.crypto.UdidProvider
import application.ApplicationHolder
import java.io.File
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Class with utility functions for obtaining different form of information about application
 * Package name, version name, context and so on can be accessed via this very class
 */
@Suppress("MemberVisibilityCanBePrivate")
object AppInfo {

    @JvmStatic
    fun exitApp() {
        // Ends the whole process with status 0 through System.exit, without first finishing any
        // open activity.
        exitProcess(0)
    }
// Application related Info

    /**
     * Application package name
     */
    @JvmStatic
    val packageName: String get() = application.packageName

    /**
     * Application name (as in application label, if available)
     */
    @JvmStatic
    val appName: String
        get() = application.run {
            // getApplicationLabel returns a CharSequence, so toString reduces it to plain text.
            packageManager.getApplicationLabel(applicationInfo).toString()
        }

    /**
     * This is read once during object initialization, with GET_META_DATA so that the manifest
     * meta-data bundle is included.
     */
    @JvmStatic
    private val appInfo: ApplicationInfo = application.packageManager
        .getApplicationInfo(packageName, PackageManager.GET_META_DATA)

    /**
     * UDID string
     */
    @JvmStatic
    val udidString: String get() = UdidProvider.getDeviceId().toString()


    /**
     * Versioning information about application: code, name
     */
    @JvmStatic
    val versionCode: Int
        get() = application.packageManager.getPackageInfo(packageName, 0).versionCode

    /**
     * Like versionCode, this queries the PackageManager on every access instead of caching the
     * PackageInfo.
     */
    @JvmStatic
    val versionName: String
        get() = application.packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()

    /**
     * Returns current system locale as a string
     */
    @JvmStatic
    val localeName: String
        get() {
            // From API 24 the first entry of the user's locale list is used; older releases use
            // the default Locale.
            val loc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                LocaleList.getDefault()[0]
            else @Suppress("DEPRECATION") Locale.getDefault()
            // Joins language and country with an underscore, for example en_US; a locale without a
            // country gives a trailing underscore such as en_.
            return "${loc.language}_${loc.country}"
        }

// Hardware related Info

    /**
     * Obtains real display metrics instance. It allows computing of screen dimensions in pixels and
     * scaling factor of resolution (density/densityDpi) for different screen densities
     */
    @JvmStatic
    val displayMetrics: DisplayMetrics
        get() {
            val dm = DisplayMetrics()
            val wm = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // getRealMetrics includes the areas taken by system bars, unlike the resources'
            // displayMetrics used by density and densityDpi.
            wm.defaultDisplay.getRealMetrics(dm)
            return dm
        }

    @JvmStatic
    val density: Float
        get() = application.resources.displayMetrics.density

    @JvmStatic
    val densityDpi: Int
        get() = application.resources.displayMetrics.densityDpi

    /**
     * Width and height both go through displayMetrics, so each read repeats the window service
     * lookup and reflects the current orientation.
     */
    @JvmStatic
    val screenWidth: Int get() = displayMetrics.widthPixels

    @JvmStatic
    val screenHeight: Int get() = displayMetrics.heightPixels

    /**
     * Size of the status bar.
     */
    @JvmStatic
    val statusBarHeight: Int
        get() = application.run {
            // Looks up the framework's own status_bar_height dimension; getIdentifier returns 0
            // when it is absent, which is reported as a height of 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }

// Context related Info

    /**
     * Application instance shortcut
     */
    @JvmStatic
    val application: Application get() = ApplicationHolder.application!!

    /**
     * Application package name, available on any receiver
     */
    @JvmStatic
    val Any.packageName: String get() = AppInfo.packageName

    /**
     * Formats a string resource with the given arguments
     */
    @JvmStatic
    fun getFormattedString(@StringRes resId: Int, vararg objects: Any): String =
        application.getString(resId, *objects)

    @JvmStatic
    fun showToast(text: String?) {
        // Toast.makeText runs on the calling thread, so callers need a thread with a Looper,
        // normally the main one.
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Launches a coroutine on the main scope
     */
    @JvmStatic
    fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
        // Each call creates a new MainScope that nothing cancels, so the block runs on the main
        // dispatcher until it completes, regardless of any Activity lifecycle.
        MainScope().launch {
            block()
        }
    }

    /**
     * Launches a coroutine on the main scope after the given delay in milliseconds
     */
    @JvmStatic
    fun launchDelayed(delayMillis: Long, block: suspend CoroutineScope.() -> Unit) {
        MainScope().launch {
            // delay suspends without blocking the main thread; launchDelayed(500) runs the block
            // about half a second later.
            delay(delayMillis)
            block()
        }
    }

    @JvmStatic
    val isRooted: Boolean
        get() {
            // Each directory ends with a slash, so appending su forms a full path such as
            // /system/xbin/su; the first one that exists returns true.
            arrayOf(
                    "/system/bin/",
                    "/system/xbin/",
                    "/sbin/",
                    "/system/sd/xbin/",
                    "/system/bin/failsafe/",
                    "/data/local/xbin/",
                    "/data/local/bin/",
                    "/data/local/",
                    "/system/sbin/",
                    "/usr/bin/",
                    "/vendor/bin/",
            ).forEach {
                if (File("${it}su").exists())
                    return true
            }
            return false
        }

    @JvmStatic
    val isSimulator: Boolean
        get() {
            // && binds tighter than ||, so BRAND and DEVICE must both start with generic for that
            // clause to count.
            if (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.lowercase(Locale.getDefault()).contains("vbox")
                    || Build.FINGERPRINT.lowercase(Locale.getDefault()).contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT) {
                return true
            }

            val tm = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // A null operator name becomes empty, which never equals android, so the check falls
            // through to the hardware name.
            val networkOperator: String = tm.networkOperatorName ?: ""
            return if ("android" == networkOperator.lowercase(Locale.getDefault())) {
                true
            } else isEmulatorHardware()
        }

    /**
     * Checks if hardware type is actually of an emulator
     */
    private fun isEmulatorHardware(): Boolean =
            Build.HARDWARE.lowercase(Locale.getDefault()).let {
                // Compares the lowercased hardware name exactly with a fixed list; any other
                // value, including a partial match, counts as real hardware.
                @Suppress("SpellCheckingInspection")
                when (it) {
                    "cancro", "vbox86", "nox", "ttvm", "vbox", "intel", "android_x86" -> true
                    else -> false
                }}
}
