/*
 * Stand-in for an unknown start-up loader that the splash activity calls (com.file.SFclass): it
 * records that it was called and loads nothing.
 */
package com.file;

import android.content.Context;

public final class SFclass {
    public static String loaded;

    public static void init(Context context, String file, int mode, boolean flag) {
        loaded = file;
    }
}
