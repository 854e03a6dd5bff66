/*
 * Converts a dp amount of any numeric type to pixels by multiplying by DisplayScale.scale.
 */
package app.util

import device.crypto.DisplayScale

fun Number.dpToPx() = this.toFloat() * DisplayScale.scale
