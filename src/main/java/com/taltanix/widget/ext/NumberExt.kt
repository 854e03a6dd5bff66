/*
 * Scales numbers between dp, sp and pixels using the density and scaledDensity values, reads
 * colors from the app resources, and formats timestamps. At density 2.0, 16.dpToPx() gives 32f and
 * 32.pxToDp() gives 16f.
 */
package com.taltanix.widget.ext

import android.view.View

import androidx.annotation.ColorRes

import com.taltanix.widget.utils.AppGlobal
import com.taltanix.widget.utils.density
import com.taltanix.widget.utils.scaledDensity

import java.text.SimpleDateFormat
import java.util.Locale

/// *********************************** Data exchange ***********************************

/**
 * Converts this density-independent pixel value to pixels.
 */
fun Number.dpToPx(): Float = this.toFloat() * density

/**
 * Converts this scale-independent pixel value to pixels.
 */
fun Number.spToPx(): Float = this.toFloat() * scaledDensity

/**
 * Converts this pixel value to density-independent pixels.
 */
fun Number.pxToDp(): Float = this.toFloat() / density

/**
 * Converts this pixel value to scale-independent pixels.
 */
fun Number.pxToSp(): Float = this.toFloat() / scaledDensity

/// *********************************** 其它 ***********************************
fun View.getColorRes(@ColorRes id: Int): Int = AppGlobal.application.resources.getColor(id)

/**
 * The Long is formatted as epoch milliseconds, with a new SimpleDateFormat in the default locale
 * on each call.
 */
fun Long.toDateTime(pattern: String): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(this)
}
