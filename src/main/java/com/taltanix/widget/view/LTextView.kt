/*
 * Text view that, once inflated from XML, widens its letter spacing slightly and adds one dp of
 * extra line spacing; otherwise it behaves as an AppCompatTextView.
 */
package com.taltanix.widget.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.taltanix.widget.ext.dpToPx

/**
 * 文本版
 */
class LTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Android calls this only after XML inflation, so instances created with a constructor in code
     * keep the default spacing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            letterSpacing = 0.05f
        }
        // The 1 dp is converted to pixels and added as extra spacing; the multiplier stays 1.
        setLineSpacing(1.dpToPx(), 1f)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }

}
