/*
 * Shows an amount followed by a product name in one text view, always at 14sp converted to pixels,
 * because the constructors ignore attrs. setPrice replaces the text on each call.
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
import kotlin.jvm.JvmOverloads

class ProductPriceLayout : AppCompatTextView {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.spToPx())
        setHighlightColor(Color.TRANSPARENT)
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * JvmOverloads lets Java call setPrice(), setPrice(count) or pass both arguments. A null or
     * empty count is left out; a null or empty name adds an empty span, so nothing visible shows.
     * For example, setPrice("99", "Tea") shows 99 at twice size, then Tea in FDAD2F at 1.2 times
     * size.
     */
    @JvmOverloads
    fun setPrice(count: String? = null, productName: String? = "") {
        setHighlightColor(Color.TRANSPARENT)
        buildSpannableString {

            count?.let {
                if (count.isNotEmpty()) {
                    addText(count) {
                        scale = 2.0f
                    }
                }
            }

            if (productName.isNullOrEmpty())
                addText("") {
                    color = getColorRes(R.color.FDAD2F)
                    scale = 1.2f
                }
            else
                addText(productName) {
                    color = getColorRes(R.color.FDAD2F)
                    scale = 1.2f
                }
        }
    }
}
