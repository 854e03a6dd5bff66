/*
 * Closes and lists every Activity in the current process by reading the framework's ActivityThread
 * through reflection, and also reports display cutout rectangles. The ActivityThread object is
 * found through its static field first, then through its static method. collectActivities reads
 * its mActivities map, takes each record's activity field and orders the result so the first
 * non-paused activity comes first. getActivities copies that into a new list, and
 * finishAllActivities walks it calling finish on each. No state is kept between calls, so every
 * call repeats the reflective lookup.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import java.util.LinkedList

object ActivityUtils {
    // ******************************
    // Finish Activities
    //
    // These allow to close all opened Activities.
    // ******************************

    /**
     * Finishes all activities without transition animation
     */
    @JvmStatic
    fun finishAll() {
        finishAllActivities(false)
    }

    /**
     * Finishes all activities, possibly, with transition animation.
     */
    @JvmStatic
    fun finishAllActivities(withAnimation: Boolean) {
        // Iterates over a new list built by getActivities, so finishing activities does not change
        // the collection being walked; if reflection fails the list is empty and nothing is
        // finished.
        for (activity in getActivities()) {
            activity.finish()
            if (!withAnimation)
                // Passing 0 for both the enter and exit animations suppresses the transition, and
                // it comes after finish so it applies to that finish.
                activity.overridePendingTransition(0, 0)
        }
    }

    // ******************************
    // Get Activities
    //
    // Allows to get all activities in the current chain, even those hidden behind others.
    // ******************************
    private fun collectActivities(): Collection<Activity> {
        val activities = LinkedList<Activity>()
        var top: Activity? = null
        try {
            val objActivityThread = activityThread ?: return activities
            val clActivityThread = objActivityThread.javaClass
            val fldActivities = clActivityThread.getDeclaredField("mActivities").apply { isAccessible = true }
            val mActivities: Any? = fldActivities.get(objActivityThread)
            if (mActivities !is Map<*, *>) {
                return activities
            }

            // Fetching activities from the ActivityThread records.
            for (activityRecord in mActivities.values) {
                // Each map value is a record whose private activity field and paused flag are read
                // reflectively; any exception, including a null record, jumps to the catch and
                // keeps only the activities gathered so far.
                val clActivityRecord: Class<*> = activityRecord!!.javaClass
                val activity: Activity = clActivityRecord.getDeclaredField("activity") //
                    .apply { isAccessible = true } //
                    .get(activityRecord) as Activity

                // The first activity found that is not paused is put at the head of the list at the end

                if (top == null) {
                    // Only records seen before a running one have their paused flag read. addFirst
                    // reverses map order, so records A (paused), B (running), C give the list B,
                    // C, A.
                    val paused = clActivityRecord.getDeclaredField("paused") //
                        .apply { isAccessible = true } //
                        .getBoolean(activityRecord)
                    if (!paused) top = activity else activities.addFirst(activity)
                } else activities.addFirst(activity)
            }
        } catch (ignored: Exception) {
        }
        // Adding the running activity after the loop puts it at the head even when an exception
        // cut the loop short.
        if (top != null) activities.addFirst(top)
        return activities
    }

    /**
     * Returns the list of the currently active Activity instances.
     */
    @JvmStatic
    fun getActivities(): List<Activity> {
        val activities = LinkedList<Activity>()
        // Each call builds a new list from a fresh reflective scan and exposes the Collection as a
        // List.
        activities.addAll(collectActivities())
        return activities
    }

    // ******************************
    // Handlers for obtaining current Activity thread
    // - Via Field sCurrentActivityThread;
    // - Via a method currentActivityThread()
    // ******************************

    /**
     * Obtains the ActivityThread object via the static field, falling back to the currentActivityThread method.
     */
    private val activityThread: Any?
        get() = getActivityThreadField() ?: getActivityThreadMethod()

    /**
     * Obtains  a "sCurrentActivityThread" static field of the class "android.app.ActivityThread"
     */
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun getActivityThreadField(): Any? {
        var objActivityThread: Any? = null
        try {
            objActivityThread = Class.forName("android.app.ActivityThread")
                .getDeclaredField("sCurrentActivityThread")
                .apply { isAccessible = true }
                .get(null)
        } catch (ignored: Exception) {
        }
        return objActivityThread
    }

    /**
     * Obtains the ActivityThread object via the static currentActivityThread method
     */
    private fun getActivityThreadMethod(): Any? {
        var objActivityThread: Any? = null
        try {
            objActivityThread = Class.forName("android.app.ActivityThread")
                .getMethod("currentActivityThread").invoke(null)
        } catch (ignored: Exception) {
        }
        return objActivityThread
    }

    /**
     * Obtains a list of all Display Cutouts available; requires Android API level 28,
     * otherwise a single default rectangle is returned
     */
    @JvmStatic
    fun getDisplayCutouts(activity: Activity): List<Rect> {
        val view = activity.window.decorView
        // The default is one rectangle from the origin whose width is the value from
        // AppInfo.statusBarHeight and whose height is zero; it is returned whenever insets or
        // cutout data are unavailable.
        var cutoutList: List<Rect> = listOf(Rect(0, 0, AppInfo.statusBarHeight, 0))
        // rootWindowInsets exists from API 23 and is null while the view is detached, so older
        // devices or detached windows keep the default.
        val windowInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) view.rootWindowInsets
        else null

        // Cutout data needs API 28; displayCutout is null on a screen without a cutout, which also
        // keeps the default rectangle.
        if (windowInsets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            windowInsets.displayCutout?.let {
                cutoutList = it.boundingRects
            }
        }
        return cutoutList
    }
}
