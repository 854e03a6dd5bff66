/*
 * A span that draws and measures text in a given typeface, faking any bold or italic that the
 * previous paint typeface had but the new one lacks.
 */
package com.taltanix.widget.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface) :
    MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        apply(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    /**
     * 模拟新字体缺少的粗体和斜体样式
     */
    private fun apply(paint: Paint) {
        val oldStyle: Int = paint.typeface?.style ?: 0
        // For example, a bold paint (style 1) with a regular new typeface (style 0) gives 1 and ~0
        // = 1, so fake bold is turned on. A null paint typeface counts as style 0.
        val fakeStyle : Int = oldStyle and typeface.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = typeface
    }
}
