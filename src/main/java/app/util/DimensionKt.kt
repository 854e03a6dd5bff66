/*
 * Converts a dp amount of any numeric type to pixels by multiplying by AppInfo.density.
 */
package app.util

fun Number.dpToPx() = this.toFloat() * AppInfo.density
