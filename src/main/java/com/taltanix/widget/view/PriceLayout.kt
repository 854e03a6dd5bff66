/*
 * Shows a price line in a text view: a grey label followed by the currency sign and the amount in
 * the FDAD2F color. init only sets the text size from the textSize attribute and clears the
 * highlight and background colors. No text appears until setPrice is called, and each call
 * rebuilds the whole span.
 */
package com.taltanix.widget.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.taltanix.widget.R
import com.taltanix.widget.ext.getColorRes
import com.taltanix.widget.ext.spToPx
import com.taltanix.widget.span.buildSpannableString

class PriceLayout : AppCompatTextView {
    private var mTextColor = 0
    private var mTextSize = 0

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs.let {
            val obtainStyledAttributes = context.obtainStyledAttributes(it, R.styleable.PriceLayout)
            mTextColor = obtainStyledAttributes.getColor(
                R.styleable.PriceLayout_textColor, getColorRes(
                    R.color.grey333
                )
            )
            // Without attrs the 14sp default applies, as for a view built in code.
            mTextSize = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.PriceLayout_textSize, 14.spToPx().toInt()
            )
            obtainStyledAttributes.recycle()

        }
        // mTextSize is a pixel dimension
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
        setHighlightColor(Color.TRANSPARENT)
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * For setPrice("12.50") the text reads the label, then ￥12.50, all at scale 1.0; count is
     * shown exactly as given, with no formatting or checks.
     */
    fun setPrice(count: String) {
        setHighlightColor(Color.TRANSPARENT)
        buildSpannableString {
            addText(context.getString(R.string.widget_product_price)) {
                scale = 1.0f
                color = getColorRes(R.color.grey999)
            }
            addText("￥") {
                color = getColorRes(R.color.FDAD2F)
                scale = 1.0f
            }

            addText(count) {
                color = getColorRes(R.color.FDAD2F)
                scale = 1.0f
            }
        }
    }
}
