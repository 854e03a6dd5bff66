/*
 * A FrameLayout that inflates a row with a leading icon, an EditText, a clear button and an expand
 * button, then styles the field from XML attributes. Text and focus changes drive two pairs of
 * ValueAnimators that scale the clear and expand buttons between 0 and 1. The flags canClearAnim
 * and canExpandAnim gate the show animations. Callers read and write the text through getText,
 * toText and setText, and drive the expand button with setExpandVisible and setExpandChange. Taps
 * on the expand button reach onHistoryListener, and onDetachedFromWindow strips every animator
 * listener and drops that listener; onAttachedToWindow adds the animator listeners again.
 */
package com.taltanix.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.taltanix.widget.R
import com.taltanix.widget.ext.getColorRes
import com.taltanix.widget.ext.spToPx
import com.taltanix.widget.databinding.LayoutVerifyCodeBinding
import com.taltanix.widget.utils.SoftKeyboardUtils

/**
 * 验证码输入框
 */
class VerifyCodeLayout : FrameLayout {
    /**
     * Scales ivClear from 1 to 0 over ANIMATOR_TIME ms; the listeners added in initClearView
     * disable the button at the start and set it to GONE at the end.
     */
    private lateinit var mClearGoneAnimator: ValueAnimator
    private lateinit var mClearVisibleAnimator: ValueAnimator
    /**
     * The expand pair only changes ivExpand's scale, never its visibility or enabled state.
     */
    private lateinit var mExpandGoneAnimator: ValueAnimator
    private lateinit var mExpandVisibleAnimator: ValueAnimator

    /**
     * Set when a show animation of ivClear starts and cleared when it ends. onTextChanged checks
     * it so that more typing during the 200 ms run does not restart it, and the update listener
     * writes scale only while it is set.
     */
    private var canClearAnim = false
    /**
     * Set before the expand show animation starts and cleared at its end; the update listener
     * writes scale only while it is true.
     */
    private var canExpandAnim = false
    /**
     * Holds the last value passed to setExpandVisible.
     */
    var expand = false

    lateinit var etBinding: LayoutVerifyCodeBinding

    /**
     * Drawable resource for leftIcon; it falls back to widget_clear_selector when the attribute is
     * absent.
     */
    private var mLeftIcon = 0
    private var mHint: String? = ""
    private var mTextHintColor = 0
    private var mTextColor = 0
    private var mTextSize = 0
    private var mMaxLength = 0
    private var mDigits: String? = null

    /**
     * text/number
     */
    private var mInputType = "text"
    /**
     * Duration in milliseconds shared by all four animators.
     */
    private val ANIMATOR_TIME = 200
    private var mDrawableEndVisible = true

    /**
     * Notified when ivExpand is tapped, after the keyboard has been hidden; set to null on detach.
     */
    var onHistoryListener: OnHistoryListener? = null

    interface OnHistoryListener {
        fun showHistoryList()
    }

    @Keep
    companion object {}

    constructor(context: Context) : this(context, null) {
    }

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

    private fun startExpandGoneAnimator() {
        mExpandGoneAnimator.start()
    }

    /**
     * The flag must be set before start(), otherwise the update listener would ignore every frame.
     */
    private fun startExpandVisibleAnimator() {
        canExpandAnim = true
        mExpandVisibleAnimator.start()
    }

    private fun startGoneAnimator() {
        mClearGoneAnimator.start()
    }

    /**
     * Does nothing when the field lacks focus, so text set while unfocused leaves the clear button
     * hidden until the focus listener shows it.
     */
    private fun startVisibleAnimator() {
        if (!etBinding.edittext.hasFocus()) return
        canClearAnim = true;
        mClearGoneAnimator.cancel()
        mClearVisibleAnimator.start()
    }

    fun getEditText(): EditText {
        return etBinding.edittext
    }

    fun getText(): String {
        return etBinding.edittext.text.toString()
    }

    /**
     * Must run before any other member is used, because it assigns etBinding and all four lateinit
     * animators. Both buttons are scaled to 0 first, so they start invisible whatever the layout
     * declares.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        etBinding = LayoutVerifyCodeBinding.inflate(LayoutInflater.from(context), this, true)
        etBinding.ivClear.scaleX = 0f
        etBinding.ivClear.scaleY = 0f
        etBinding.ivExpand.scaleX = 0f
        etBinding.ivExpand.scaleY = 0f
        initClearView(context)
        initExpandView(context)
        run {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeLayout)
            // Each attribute read supplies its own fallback when the attribute is missing.
            mLeftIcon = typedArray.getResourceId(
                R.styleable.VerifyCodeLayout_drawableStart,
                R.drawable.widget_clear_selector
            )
            mHint = typedArray.getString(R.styleable.VerifyCodeLayout_hint)
                ?: context.getString(R.string.hint_input_verify_code)
            mDrawableEndVisible =
                typedArray.getBoolean(R.styleable.VerifyCodeLayout_drawableEndVisible, true)
            mTextHintColor = typedArray.getColor(
                R.styleable.VerifyCodeLayout_textColorHint,
                getColorRes(R.color.CECECE)
            )
            mTextColor = typedArray.getColor(
                R.styleable.VerifyCodeLayout_textColor,
                getColorRes(R.color.grey333)
            )
            mTextSize = typedArray.getDimensionPixelSize(
                R.styleable.VerifyCodeLayout_textSize,
                14.spToPx().toInt()
            )
            // With the Int.MAX_VALUE default, the length filter below never limits input in
            // practice.
            mMaxLength = typedArray.getInt(R.styleable.VerifyCodeLayout_maxLength, Int.MAX_VALUE)
            mDigits = typedArray.getString(R.styleable.VerifyCodeLayout_digits) ?: ""
            mInputType = typedArray.getString(R.styleable.VerifyCodeLayout_inputType) ?: "text"
            typedArray.recycle()
        }

        etBinding.edittext.hint = mHint
        // Any inputType value other than "text" or "number" leaves the input type from the
        // inflated layout unchanged.
        if (mInputType == "text") {
            etBinding.edittext.inputType = InputType.TYPE_CLASS_TEXT
        } else if (mInputType == "number") {
            etBinding.edittext.inputType = InputType.TYPE_CLASS_NUMBER
        }

        // Replaces any filters from the layout with this single length filter.
        etBinding.edittext.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(mMaxLength)
        )
        if (!mDigits.isNullOrEmpty()) etBinding.edittext.filters += DigitsKeyListener.getInstance(mDigits!!)

        etBinding.edittext.setHintTextColor(mTextHintColor)
        etBinding.edittext.setTextColor(mTextColor)
        etBinding.edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
        // Clearing focus first when the field is not the input-method target makes requestFocus a
        // real focus change, so the focus listener runs again before the keyboard is shown.
        etBinding.edittext.setOnClickListener { v ->
            if (!etBinding.edittext.isInputMethodTarget) {
                v.clearFocus()
            }
            v.requestFocus()
            com.taltanix.widget.utils.SoftKeyboardUtils.showKeyboard(etBinding.edittext)
        }

        etBinding.edittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text, for example after the last character is deleted, hides the button.
                // Typing "1" starts the 200 ms show animation, and typing "2" 50 ms later finds
                // canClearAnim true and starts nothing.
                if (s!!.isEmpty()) {
                    startGoneAnimator()
                } else {
                    if (!canClearAnim)
                        startVisibleAnimator()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Gaining focus with text present shows the clear button; losing focus, or gaining it
        // while the field is empty, hides it.
        etBinding.edittext.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    SoftKeyboardUtils.showKeyboard(v)
                }
                if (hasFocus && !this@VerifyCodeLayout.isEmpty) {
                    startVisibleAnimator()
                } else {
                    startGoneAnimator()
                }
            }

        // Only visibility is set here; the scale stays 0 until setExpandVisible(true) animates it.
        if (mDrawableEndVisible) {
            etBinding.ivExpand.visibility = View.VISIBLE
        } else {
            etBinding.ivExpand.visibility = View.GONE
        }
        // setText("") also passes through onTextChanged, which starts the same hide animation.
        etBinding!!.ivClear.setOnClickListener { v ->
            etBinding!!.edittext.setText("")
            startGoneAnimator()
        }

        // 设置左侧 icon...
        etBinding!!.leftIcon.setImageResource(mLeftIcon)

        // Marks the button selected, hides the keyboard, then notifies the listener;
        // setExpandChange lets a caller change the selected state afterwards.
        etBinding!!.ivExpand.setOnClickListener { v ->
            etBinding!!.ivExpand.isSelected = true
            SoftKeyboardUtils.hideKeyboard(etBinding.edittext)
            onHistoryListener?.showHistoryList()
        }
    }

    /**
     * 初始化点击清空按钮
     */
    fun initClearView(context: Context) {
        // Starts disabled, so the button at scale 0 takes no clicks until a show animation
        // finishes.
        etBinding!!.ivClear.isEnabled = false
        mClearGoneAnimator = ValueAnimator.ofFloat(1.0f, 0f)
            .setDuration(ANIMATOR_TIME.toLong())
        mClearVisibleAnimator = ValueAnimator.ofFloat(0f, 1.0f)
            .setDuration(ANIMATOR_TIME.toLong())
        // The button becomes VISIBLE as the animation starts but is enabled only at its end.
        // Clearing canClearAnim there lets the next text change start another show.
        mClearVisibleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                etBinding!!.ivClear.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                canClearAnim = false
                etBinding!!.ivClear.isEnabled = true
            }
        })
        // Disabled at once when hiding begins, then removed from layout at the end.
        mClearGoneAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                etBinding!!.ivClear.isEnabled = false
            }

            override fun onAnimationEnd(animation: Animator) {
                etBinding!!.ivClear.isEnabled = false
                etBinding!!.ivClear.visibility = View.GONE
            }
        })
        // Once the scale is 0 the animator writes nothing, so hiding an already hidden button does
        // not make it flash back to 1.
        mClearGoneAnimator.addUpdateListener(AnimatorUpdateListener { animation ->
            if (etBinding!!.ivClear.scaleX == 0f) {
                return@AnimatorUpdateListener
            }
            val value = mClearGoneAnimator.animatedValue as Float
            etBinding!!.ivClear.scaleX = value
            etBinding!!.ivClear.scaleY = value
        })
        // Ignores frames once the scale is already 1, and otherwise applies values only while
        // canClearAnim is set.
        mClearVisibleAnimator.addUpdateListener(AnimatorUpdateListener { animation ->
            if (etBinding!!.ivClear!!.scaleX == 1f) {
                return@AnimatorUpdateListener
            }
            if (canClearAnim) {
                val value = mClearVisibleAnimator.animatedValue as Float
                etBinding!!.ivClear.scaleX = value
                etBinding!!.ivClear.scaleY = value
            }
        })
    }

    /**
     * Uses the same 0–1 scaling as the clear pair, but has no enabled or visibility handling.
     */
    fun initExpandView(context: Context) {
        mExpandGoneAnimator = ValueAnimator.ofFloat(1.0f, 0f)
            .setDuration(ANIMATOR_TIME.toLong())
        mExpandVisibleAnimator = ValueAnimator.ofFloat(0f, 1.0f)
            .setDuration(ANIMATOR_TIME.toLong())
        mExpandVisibleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                canExpandAnim = false
            }
        })
        mExpandGoneAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
            }
        })
        // The same guard as the clear hide animator keeps a hidden expand button at scale 0.
        mExpandGoneAnimator.addUpdateListener(AnimatorUpdateListener { animation ->
            if (etBinding.ivExpand.scaleX == 0f) {
                return@AnimatorUpdateListener
            }
            val value = mExpandGoneAnimator.animatedValue as Float
            etBinding.ivExpand.scaleX = value
            etBinding.ivExpand.scaleY = value

        })
        // Unlike the clear show animator, this listener has no scale-equals-1 check, so starting
        // it on a shown button replays the animation from 0.
        mExpandVisibleAnimator.addUpdateListener(AnimatorUpdateListener { animation ->
            if (canExpandAnim) {
                val value = mExpandVisibleAnimator.animatedValue as Float
                etBinding.ivExpand.scaleX = value
                etBinding.ivExpand.scaleY = value
            }
        })
    }

    /**
     * Reads the current text on every call; the focus listener uses it to choose between showing
     * and hiding the clear button.
     */
    val isEmpty: Boolean
        get() = getText().isEmpty()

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
     * Once the listeners are removed, animator callbacks no longer touch the binding or
     * canClearAnim after detachment.
     */
    override fun onDetachedFromWindow() {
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

    fun setExpandChange(isSelected: Boolean) {
        etBinding.ivExpand.isSelected = isSelected
    }

    /**
     * true animates ivExpand to full scale; false shrinks it to 0. Neither changes its visibility.
     */
    fun setExpandVisible(expand: Boolean) {
        this.expand = expand
        if (this.expand) {
            startExpandVisibleAnimator()
        } else {
            startExpandGoneAnimator()
        }
    }

    /**
     * Puts the caret after the new text; for "1234" the selection is 4. On an unfocused field the
     * clear button stays hidden.
     */
    fun setText(text: String) {
        etBinding.edittext.setText(text)
        etBinding.edittext.setSelection(etBinding.edittext.length())
    }

    /**
     * Returns the same value as getText.
     */
    fun toText(): String {
        return etBinding.edittext.text.toString()
    }
}
