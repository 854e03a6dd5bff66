/*
 * Stand-in for an unknown start-up loader that the splash activity calls
 * (com.unity.ri.ActivityInitializer): it records the activity it was given and loads nothing.
 */
package com.unity.ri;

import android.app.Activity;

public final class ActivityInitializer {
    public static Activity activity;

    public static void init(Activity a) {
        activity = a;
    }
}
