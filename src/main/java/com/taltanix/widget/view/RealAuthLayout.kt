/*
 * Builds a horizontal row holding one text view whose text is assembled from four string
 * resources: the second part is red, and the fourth is in the policy color and clickable. All
 * three constructors run the same init, so inflating from XML and creating in code give the same
 * content. A click on the fourth part calls realAuthClicked on whichever listener is assigned at
 * that moment.
 */
package com.taltanix.widget.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.taltanix.widget.R
import com.taltanix.widget.ext.dpToPx
import com.taltanix.widget.ext.getColorRes
import com.taltanix.widget.ext.spToPx
import com.taltanix.widget.span.buildSpannableString

class RealAuthLayout : LinearLayout {
    constructor(context: Context): super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        init(context)
    }

    private fun init(context: Context){
        orientation = HORIZONTAL
        // Padding is given in dp and converted to whole pixels: 15 dp on the left, 10 dp on the
        // right, and none vertically.
        setPadding(15.dpToPx().toInt(),0, 10.dpToPx().toInt(), 0)
        TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.spToPx())
            // A transparent highlight stops a pressed clickable span from showing a colored box.
            highlightColor = Color.TRANSPARENT
            this@RealAuthLayout.addView(this)
            setBackgroundColor(Color.TRANSPARENT)
            buildSpannableString {
                addText(context.getString(R.string.antiaddnation_part1))
                addText(context.getString(R.string.antiaddnation_part2)){color = Color.RED}
                addText(context.getString(R.string.antiaddnation_part3))
                addText(context.getString(R.string.antiaddnation_part4)) {
                    color = getColorRes(R.color.policy_color)
                    setClick(false) {onRealAuthListener?.realAuthClicked()}
                }
            }
        }
    }
    /**
     * While this is null, clicks on the last text part do nothing. The click lambda reads this
     * field when it runs, so the field may be set after construction.
     */
    var onRealAuthListener: OnRealAuthListener?=null
    interface OnRealAuthListener{
        fun realAuthClicked()
    }

}
