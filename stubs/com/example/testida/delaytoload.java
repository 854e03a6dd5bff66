/*
 * Stand-in for an unknown start-up loader that the splash activity calls
 * (com.example.testida.delaytoload): it records that it was started and loads nothing.
 */
package com.example.testida;

public final class delaytoload {
    public static boolean started;

    public static void startup(boolean start) {
        started = start;
    }
}
