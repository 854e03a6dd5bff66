/*
 * Builds a consent row: a checkbox and a message whose two policy phrases are colored and
 * clickable, inflated from LayoutPolicyBinding into this vertical LinearLayout. Every constructor
 * runs init, which reads the styled attributes, wires the checkbox and builds the spannable
 * message. Both listener properties are read only when an event fires, so callers can assign them
 * at any time after construction. Checked state goes straight to and from the checkbox through
 * isChecked and setChecked.
 */
package com.taltanix.widget.view

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.taltanix.widget.R
import com.taltanix.widget.databinding.LayoutPolicyBinding
import com.taltanix.widget.ext.dpToPx
import com.taltanix.widget.ext.getColorRes
import com.taltanix.widget.ext.spToPx
import com.taltanix.widget.span.buildSpannableString
import kotlin.math.roundToInt

open class PolicyLayout : LinearLayout {
    /**
     * init sets these three from the attributes, or from their defaults when there are none.
     */
    var mTextColor = 0
    var mPolicyColor = 0
    var mTextSize = 0
    lateinit var layoutPolicyBinding: LayoutPolicyBinding

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        layoutPolicyBinding = LayoutPolicyBinding.inflate(LayoutInflater.from(context), this, true)
        // 3dp is rounded to whole pixels and the left padding is twice the right: at density 2
        // that is 6px, so left 12px and right 6px.
        val padding = 3.dpToPx().roundToInt()
        setPadding(padding * 2, 0, padding, 0)
        // With null attrs, as in the one-argument constructor, each read gives its default.
        attrs.let {
            val obtainStyledAttributes = context.obtainStyledAttributes(it, R.styleable.PolicyLayout)
            mTextColor = obtainStyledAttributes.getColor(
                R.styleable.PolicyLayout_textColor, getColorRes(
                    R.color.grey333
                )
            )
            mPolicyColor = obtainStyledAttributes.getColor(
                R.styleable.PolicyLayout_policyColor, getColorRes(
                    R.color.policy_color
                )
            )
            mTextSize = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.PolicyLayout_textSize, 13.spToPx().toInt()
            )
            obtainStyledAttributes.recycle()
        }
        orientation = VERTICAL
        // Forwards every checkbox change, including changes made through setChecked, to whichever
        // listener is set at that moment; while none is set the change is dropped.
        layoutPolicyBinding.cbAg.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChangeListener?.onCheckedChanged(
                buttonView, isChecked
            )
        }
        layoutPolicyBinding.tvPoMsg.apply {
            // mTextSize is a pixel dimension
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
            setTextColor(mTextColor)
            setHighlightColor(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)

            // The message is four strings joined in order; parts two and four take mPolicyColor
            // and, when tapped, call the matching OnPolicyListener method, which does nothing
            // while no listener is set.
            buildSpannableString {
                addText(context.getString(R.string.policy_part1))
                addText(context.getString(R.string.policy_part2)) {
                    color = mPolicyColor
                    setClick(false) { onPolicyListener?.userPolicyClicked() }
                }
                addText(context.getString(R.string.policy_part3))
                addText(context.getString(R.string.policy_part4)) {
                    color = mPolicyColor
                    setClick(false) { onPolicyListener?.privacyPolicyClicked() }
                }
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
    }

    /**
     * Only the LinearLayout's own state is passed through; this view adds nothing of its own.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()

        return parcelable
    }

    val isChecked: Boolean
        get() = layoutPolicyBinding.cbAg.isChecked

    /**
     * Changing the state here also notifies onCheckedChangeListener through the checkbox listener
     * set in init.
     */
    fun setChecked(checked: Boolean) {
        layoutPolicyBinding.cbAg.isChecked = checked
    }

    var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    var onPolicyListener: OnPolicyListener? = null

    interface OnPolicyListener {
        fun userPolicyClicked()
        fun privacyPolicyClicked()
    }
}
