/*
 * Builds a composite input field: an inflated layout with a leading icon, a text field, a clear
 * button and an expand toggle, styled from XML attributes. Typing and focus changes drive scale
 * animations of the clear button. It grows in only while the field is focused and non-empty. It
 * shrinks and goes GONE when the text empties, focus is lost or it is tapped. The expand toggle's
 * scale is driven from outside through setExpandVisible, and tapping the toggle hides the keyboard
 * and calls onHistoryListener. The animators are created in init before any text or focus callback
 * can start them, and their listeners are removed on detach and added again on attach.
 */
package com.taltanix.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.taltanix.widget.R
import com.taltanix.widget.databinding.LayoutExpandBinding
import com.taltanix.widget.ext.getColorRes
import com.taltanix.widget.ext.spToPx
import com.taltanix.widget.utils.SoftKeyboardUtils

class ExpandLayout : FrameLayout {

    @Keep
    companion object {
    }

    private var mTextColor: Int = 0
    private var mTextHintColor: Int = 0
    private var mTextSize: Int = 0
    private var mDigits: String? = null
    private var mHint: String? = ""
    private var mMaxLength: Int = 0
    private lateinit var mClearGoneAnimator: ValueAnimator
    private lateinit var mExpandVisibleAnimator: ValueAnimator
    private lateinit var mExpandGoneAnimator: ValueAnimator
    /**
     * Set true just before the clear-grow animation starts and false when it ends. The grow update
     * listener scales only while it is true, and onTextChanged does not restart the grow while it
     * is true, so keystrokes during a grow don't restart it.
     */
    private var canClearAnim = false
    /**
     * The expand toggle's equivalent of canClearAnim: set by startExpandVisibleAnimator, cleared
     * when the expand-grow animation ends, and checked by its update listener.
     */
    private var canExpandAnim = false
    private var mDrawableEndVisible = true
    private var mLeftIcon: Int = 0
    /**
     * Duration in milliseconds shared by all four animators.
     */
    private val ANIMATOR_TIME: Int = 200
    private lateinit var mClearVisibleAnimator: ValueAnimator
    lateinit var etBinding: LayoutExpandBinding
    /**
     * Compared in init against "text" and "number" only; any other value leaves the inflated
     * field's input type unchanged.
     */
    private var mInputType: String = "text"
    var onHistoryListener: OnHistoryListener? = null

    /**
     * Holds the last value passed to setExpandVisible; this class stores it but does not read it.
     */
    var expand = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun endAllAnimator() {
        mClearGoneAnimator.end()
        mClearVisibleAnimator.end()

    }

    /**
     * Order matters here. The binding must exist before initClearView and initExpandView, which
     * reference it. The animators must exist before the listeners below can start them. Both icons
     * start at scale 0, so they stay invisible until a grow animation runs.
     */
    @SuppressLint("Recycle")
    fun init(context: Context, attrs: AttributeSet?) {
        etBinding = LayoutExpandBinding.inflate(LayoutInflater.from(context), this, true)
        etBinding.ivClear.run {
            scaleX = 0f
            scaleY = 0f
        }
        etBinding.ivExpand.run {
            scaleX = 0f
            scaleY = 0f
        }
        initClearView(context)
        initExpandView(context)
        // Without attrs, every field takes the default given here.
        attrs.also {
            context.obtainStyledAttributes(it, R.styleable.ExpandLayout).also { typedArray ->
                mLeftIcon = typedArray.getResourceId(
                    R.styleable.ExpandLayout_drawableStart,
                    R.drawable.widget_clear_selector
                )
                mHint = typedArray.getString(R.styleable.ExpandLayout_hint)
                    ?: context.getString(R.string.hint_input_account)
                mDrawableEndVisible =
                    typedArray.getBoolean(R.styleable.ExpandLayout_drawableEndVisible, true)
                mTextHintColor = typedArray.getColor(
                    R.styleable.ExpandLayout_textColorHint, getColorRes(R.color.CECECE)
                )
                mTextColor = typedArray.getColor(
                    R.styleable.ExpandLayout_textColor, getColorRes(R.color.grey333)
                )
                mTextSize = typedArray.getDimensionPixelSize(
                    R.styleable.ExpandLayout_textSize,
                    14.spToPx().toInt()
                )
                // The Int.MAX_VALUE default makes the LengthFilter below impose no practical
                // limit.
                mMaxLength = typedArray.getInt(R.styleable.ExpandLayout_maxLength, Int.MAX_VALUE)
                mDigits = typedArray.getString(R.styleable.ExpandLayout_digits) ?: ""
                mInputType = typedArray.getString(R.styleable.ExpandLayout_inputType) ?: "text"
                typedArray.recycle()
            }
        }

        etBinding.edittext.run {
            hint = mHint
            if (mInputType == "text") {
                inputType = InputType.TYPE_CLASS_TEXT
            } else if (mInputType == "number") {
                inputType = InputType.TYPE_CLASS_NUMBER
            }

            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(mMaxLength))
            if (!mDigits.isNullOrEmpty()) filters += DigitsKeyListener.getInstance(mDigits!!)
            setHintTextColor(mTextHintColor)
            setTextColor(mTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
            // If the field is not the input-method target, focus is cleared first. This makes
            // requestFocus a real focus change, so the focus listener below runs and can show the
            // keyboard and grow the clear button.
            setOnClickListener { view ->
                if (!isInputMethodTarget) {
                    view.clearFocus()
                }
                view.requestFocus()
                SoftKeyboardUtils.showKeyboard(this)
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                // Empty text always starts the shrink. Non-empty text starts a grow only when none
                // is running. startVisibleAnimator also returns early when the field is unfocused,
                // for example after setText on an unfocused field.
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    if (p0!!.isEmpty()) {
                        startGoneAnimator()
                    } else if (!canClearAnim) {
                        startVisibleAnimator()
                    }
                }

                override fun afterTextChanged(p0: Editable?) {
                }
            })
            // p1 is the new focus state. Gaining focus with text present grows the clear button.
            // Gaining focus on an empty field, or losing focus, shrinks it.
            onFocusChangeListener = View.OnFocusChangeListener { p0, p1 ->
                if (p1) {
                    SoftKeyboardUtils.showKeyboard(p0)
                }
                if (p1 && !isEmpty()) {
                    startVisibleAnimator()
                } else {
                    startGoneAnimator()
                }
            }
        }

        // When this attribute is false the toggle stays GONE; setExpandVisible still animates its
        // scale, but the toggle is never shown.
        if (mDrawableEndVisible) {
            etBinding.ivExpand.visibility = View.VISIBLE
        } else {
            etBinding.ivExpand.visibility = View.GONE
        }
        // setText("") also reaches the TextWatcher, which starts the shrink because the text is
        // empty.
        etBinding.ivClear.setOnClickListener {
            etBinding.edittext.setText("")
            startGoneAnimator()
        }

        etBinding.leftIcon.setImageResource(mLeftIcon)
        // Marks the toggle selected before handing control to the listener; setExpandChange lets
        // callers reset the selected state later.
        etBinding.ivExpand.setOnClickListener {
            etBinding.ivExpand.isSelected = true
            SoftKeyboardUtils.hideKeyboard(etBinding.edittext)
            onHistoryListener?.showHistoryList()
        }
    }

    /**
     * The clear button stays disabled until a grow animation finishes, so it cannot be tapped
     * while at scale 0 or mid-animation.
     */
    fun initClearView(context: Context) {
        etBinding.ivClear.isEnabled = false
        mClearGoneAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(ANIMATOR_TIME.toLong())
        mClearVisibleAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATOR_TIME.toLong())

        mClearVisibleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                etBinding.ivClear.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                canClearAnim = false
                etBinding.ivClear.isEnabled = true
            }
        })

        // Skips frames while the button is already at scale 0. Example: a hidden button at scale 0
        // gets a first frame value of 1f; without this check it would flash to full size and then
        // shrink.
        mClearGoneAnimator.addUpdateListener {
            if (etBinding.ivClear.scaleX != 0f) {
                val value = mClearGoneAnimator.animatedValue as Float
                etBinding.ivClear.run {
                    scaleX = value
                    scaleY = value
                }
            }
        }
        // The button is disabled as soon as the shrink starts and becomes GONE at the end; the
        // grow listener makes it VISIBLE again when a grow starts.
        mClearGoneAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                etBinding.ivClear.isEnabled = false
            }

            override fun onAnimationEnd(animation: Animator) {
                etBinding.ivClear.isEnabled = false
                etBinding.ivClear.visibility = View.GONE
            }
        })
        // Frames apply only while canClearAnim is true and the button is not already at full
        // scale, so a button already at 1f is not reset to 0f at the start of a new grow.
        mClearVisibleAnimator.addUpdateListener {
            if (etBinding.ivClear.scaleX != 1f && canClearAnim) {
                val value = mClearVisibleAnimator.animatedValue as Float
                etBinding.ivClear.run {
                    scaleX = value
                    scaleY = value
                }
            }
        }
    }

    /**
     * Mirrors the clear-button animators, but only changes the toggle's scale; its visibility and
     * enabled state are never touched here.
     */
    fun initExpandView(context: Context) {
        mExpandGoneAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(ANIMATOR_TIME.toLong())
        mExpandVisibleAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATOR_TIME.toLong())
        mExpandGoneAnimator.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
            }
        })
        mExpandVisibleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                canExpandAnim = false
            }
        })

        // Same check as the clear shrink: a toggle already at scale 0 is not popped to 1f on the
        // first frame.
        mExpandGoneAnimator.addUpdateListener {
            if (etBinding.ivExpand.scaleX != 0f) {
                val value = mExpandGoneAnimator.animatedValue as Float
                etBinding.ivExpand.run {
                    scaleX = value
                    scaleY = value
                }
            }
        }
        // Frames apply only while canExpandAnim is true; startExpandVisibleAnimator sets it and
        // the end listener clears it.
        mExpandVisibleAnimator.addUpdateListener {
            if (canExpandAnim) {
                val value = mExpandVisibleAnimator.animatedValue as Float
                etBinding.ivExpand.run {
                    scaleX = value
                    scaleY = value
                }
            }
        }
    }

    /**
     * Has no focus check, so the shrink runs even on an unfocused field; the scale-0 check in its
     * update listener keeps a hidden button hidden.
     */
    private fun startGoneAnimator() {
        mClearGoneAnimator.start()
    }

    /**
     * A grow happens only while the field is focused, so text set from code on an unfocused field
     * leaves the clear button hidden.
     */
    private fun startVisibleAnimator() {
        if (!etBinding.edittext.hasFocus()) {
            return
        }
        canClearAnim = true
        mClearGoneAnimator.cancel()
        mClearVisibleAnimator.start()
    }

    private fun startExpandGoneAnimator() {
        mExpandGoneAnimator.start()
    }

    private fun startExpandVisibleAnimator() {
        canExpandAnim = true
        mExpandVisibleAnimator.start()
    }

    fun isEmpty(): Boolean {
        return TextUtils.isEmpty(getText())
    }

    /**
     * A detach removes the animator listeners, so a view attached again gets new animators with
     * their listeners, and no grow counts as running.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mClearGoneAnimator.listeners == null) {
            canClearAnim = false
            initClearView(context)
            initExpandView(context)
        }
    }

    /**
     * Drops the history listener and every animator listener; onAttachedToWindow adds the
     * animator listeners again.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onHistoryListener = null
        mClearGoneAnimator.removeAllListeners()
        mClearGoneAnimator.removeAllUpdateListeners()

        mClearVisibleAnimator.removeAllListeners()
        mClearVisibleAnimator.removeAllUpdateListeners()

        mExpandVisibleAnimator.removeAllListeners()
        mExpandVisibleAnimator.removeAllUpdateListeners()
        mExpandGoneAnimator.removeAllListeners()
        mExpandGoneAnimator.removeAllUpdateListeners()
    }

    /**
     * isEmpty and toText both get their value through this, so an empty field gives "" and isEmpty
     * returns true.
     */
    fun getText(): String {
        return etBinding.edittext.text.toString()
    }

    /**
     * Only sets the toggle's selected state; a tap on the toggle sets it to true.
     */
    fun setExpandChange(expand: Boolean) {
        etBinding.ivExpand.isSelected = expand
    }

    /**
     * Records the flag, then animates the toggle's scale toward 1 for true or 0 for false.
     */
    fun setExpandVisible(expand: Boolean) {
        this.expand = expand
        if (expand) {
            startExpandVisibleAnimator()
        } else {
            startExpandGoneAnimator()
        }
    }

    /**
     * Moves the cursor to the end of the new text. Setting the text also reaches the TextWatcher,
     * so a focused field grows or shrinks the clear button to match.
     */
    fun setText(text: String) {
        etBinding.edittext.setText(text)
        etBinding.edittext.setSelection(etBinding.edittext.length())
    }

    val editText: EditText
        get() {
            return etBinding.edittext
        }

    fun toText(): String {
        return getText()
    }

    /**
     * Called when the expand toggle is tapped, after the keyboard is hidden; the reference is
     * cleared on detach.
     */
    interface OnHistoryListener {
        fun showHistoryList()
    }


}
