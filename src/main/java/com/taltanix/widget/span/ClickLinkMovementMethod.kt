/*
 * A link-clicking movement method shared through a lazily created singleton. After the standard
 * link handling, it clears any text selection and tints the press highlight red while a finger is
 * down.
 */
package com.taltanix.widget.span

import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.MotionEvent
import android.widget.TextView

import androidx.annotation.Keep

class ClickLinkMovementMethod : LinkMovementMethod() {

    @Keep
    companion object {
        private lateinit var sInstance: ClickLinkMovementMethod
        val instance: MovementMethod
            get() {
                // The instance is created on the first read and reused afterwards.
                if (!::sInstance.isInitialized) {
                    sInstance = ClickLinkMovementMethod()
                }
                return sInstance
            }
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        super.onTouchEvent(widget, buffer, event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                Selection.removeSelection(buffer)
                widget.highlightColor = Color.TRANSPARENT
            }
            MotionEvent.ACTION_DOWN -> {
                Selection.removeSelection(buffer)
                widget.highlightColor = Color.RED
            }
        }
        // Returning true consumes every touch event, even those that hit no link.
        return true
    }
}
