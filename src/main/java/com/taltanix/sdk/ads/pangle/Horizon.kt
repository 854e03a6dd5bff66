/*
 * Maps horizontal placements to android.view.Gravity constants; fromInt throws
 * NoSuchElementException for any other value, such as Gravity.TOP.
 */
package com.taltanix.sdk.ads.pangle

import android.view.Gravity

import androidx.annotation.Keep

@Keep
enum class Horizon(val gravity : Int) {
    HORIZ_MODEL_LEFT(Gravity.LEFT),         // left
    HORIZ_MODEL_RIGHT(Gravity.RIGHT),         // right
    HORIZ_MODEL_CENTER(Gravity.CENTER_HORIZONTAL);  // center

    fun signal() = "$gravity"

    @Keep
    companion object {
        fun fromInt(gravity: Int) = values().first { it.gravity == gravity }
    }
}
