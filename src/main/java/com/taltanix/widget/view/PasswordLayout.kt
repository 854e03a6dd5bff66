/*
 * Builds a password input row from a generated binding: a left icon, an EditText that accepts only
 * letters and digits, a clear button and a show-password eye button. Attributes read in init style
 * the field. Text, focus and click listeners start one of two ValueAnimators that scale the clear
 * and eye icons between 0 and 1. The visible animator only runs while the EditText has focus. The
 * flag canClearAnim is true while it runs, so further keystrokes do not restart it.
 */
package com.taltanix.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.taltanix.widget.R
import com.taltanix.widget.databinding.LayoutPasswordBinding
import com.taltanix.widget.ext.getColorRes
import com.taltanix.widget.ext.spToPx
import com.taltanix.widget.utils.SoftKeyboardUtils
import java.util.regex.Pattern

class PasswordLayout : FrameLayout {
    /**
     * Created in init, so every member that touches the views needs init to have run first.
     */
    lateinit var etBinding:LayoutPasswordBinding
    /**
     * Duration in milliseconds for both icon animators.
     */
    private val ANIMATOR_TIME = 200
    private lateinit var mClearGoneAnimator: ValueAnimator
    private lateinit var mClearVisibleAnimator: ValueAnimator
    private var mLeftIcon = 0
    private var mHint: String? = ""
    private var mTextHintColor = 0
    private var mTextColor = 0
    /**
     * Size in pixels, applied with COMPLEX_UNIT_PX so it is not scaled a second time.
     */
    private var mTextSize = 0
    private var mDigits = ""
    private var mMaxLength = 0
    private var canExpandAnim = false
    /**
     * Set true when the visible animator starts and false in its end callback. It stops
     * onTextChanged from restarting an animation that is already running.
     */
    private var canClearAnim = false
    var onHistoryListener: OnHistoryListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Like the two-argument constructor, this one runs init after super, so the binding exists
     * once construction returns.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(context: Context) : this(context, null)


    private fun endAllAnimator() {
        mClearGoneAnimator.end()
        mClearVisibleAnimator.end()
    }

    /**
     * Runs even when the icons are already hidden. The update listener then leaves their scale at
     * 0.
     */
    private fun startGoneAnimator() {
        mClearGoneAnimator.start()
    }

    private fun startVisibleAnimator() {
        // Without focus the icons stay hidden, so typing through setText on an unfocused field
        // shows no buttons.
        if (!etBinding.editText.hasFocus()) {
            return
        }
        canClearAnim = true
        mClearGoneAnimator.cancel()
        mClearVisibleAnimator.start()
    }

    fun getEditText(): EditText {
        return etBinding.editText
    }

    val text: String
        get() = etBinding.editText.text.toString()

    fun init(context: Context, attrs: AttributeSet?) {
        etBinding = LayoutPasswordBinding.inflate(LayoutInflater.from(context), this, true)
        // Both icons start at scale 0 so they appear only through the visible animator.
        etBinding.ivClear.scaleX = 0f
        etBinding.ivClear.scaleY = 0f
        etBinding.ivPwdEye.scaleX = 0f
        etBinding.ivPwdEye.scaleY = 0f
        initClearView(context)
        run {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordLayout)
            mLeftIcon = typedArray.getResourceId(
                R.styleable.PasswordLayout_drawableStart,
                R.drawable.widget_clear_selector
            )
            mHint = typedArray.getString(R.styleable.PasswordLayout_hint)
            if (mHint == null) {
                mHint = context.getString(R.string.hint_input_pwd)
            }
            mTextHintColor = typedArray.getColor(
                R.styleable.PasswordLayout_textColorHint,
                getColorRes(R.color.CECECE)
            )
            mTextColor = typedArray.getColor(
                R.styleable.PasswordLayout_textColor,
                getColorRes(R.color.grey333)
            )
            mTextSize = typedArray.getDimensionPixelSize(
                R.styleable.PasswordLayout_textSize,
                14.spToPx().toInt()
            )
            // With no maxLength attribute the default Int.MAX_VALUE places no practical limit on
            // the LengthFilter.
            mMaxLength = typedArray.getInt(R.styleable.PasswordLayout_maxLength, Int.MAX_VALUE)
            mDigits =
                typedArray.getString(R.styleable.PasswordLayout_digits) ?: ""
            typedArray.recycle()
        }
        etBinding.editText.setHint(mHint)
        // The filters run in order, length first. The second filter checks the whole inserted
        // source. Typing "a" matches, returns null and keeps the input. Pasting "ab!" fails, so ""
        // replaces it and nothing is inserted. A deletion passes an empty source, which also
        // fails, but returning "" still deletes the range.
        etBinding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(mMaxLength), object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Only letters and digits are accepted; anything else is dropped
                val pCharacter = "[A-Za-z\\d]+"
                val p: Pattern = Pattern.compile(pCharacter)
                val m = p.matcher(source.toString())
                return if (!m.matches()) "" else null
            }
        })
        if (mDigits.isNotEmpty()) etBinding.editText.filters += DigitsKeyListener.getInstance(mDigits)
        etBinding.editText.setHintTextColor(mTextHintColor)
        etBinding.editText.setTextColor(mTextColor)
        etBinding.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
        // Clearing focus first means the following requestFocus changes focus again. That fires
        // the focus listener when the field was not yet the input method target.
        etBinding.editText.setOnClickListener { it: View ->
            if (!etBinding.editText.isInputMethodTarget()) {
                it.clearFocus()
            }
            it.requestFocus()
            SoftKeyboardUtils.showKeyboard(etBinding.editText)
        }
        etBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // An empty field always hides the icons. A non-empty one starts the visible animator
            // only if it is not already running.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    startGoneAnimator()
                } else {
                    if (!canClearAnim) {
                        startVisibleAnimator()
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The icons are shown only when the field gains focus with text in it. Losing focus always
        // hides them.
        etBinding.editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus: Boolean ->
            if (hasFocus) {
                SoftKeyboardUtils.showKeyboard(v)
            }
            if (hasFocus && !isEmpty) {
                startVisibleAnimator()
            } else {
                startGoneAnimator()
            }
        }

        // Starts in masked password mode, matching the eye button's default unselected state.
        etBinding.editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

        etBinding.ivClear.setOnClickListener {
            // Setting "" also triggers onTextChanged, which starts the gone animator. The explicit
            // call below starts it again.
            etBinding.editText.setText("")
            startGoneAnimator()
        }
        etBinding.leftIcon.setImageResource(mLeftIcon)

        // The eye's selected state is the single source of the mode. Selected shows plain text and
        // unselected masks it.
        etBinding.ivPwdEye.setOnClickListener {
            etBinding.ivPwdEye.setSelected(!etBinding.ivPwdEye.isSelected)
            if (etBinding.ivPwdEye.isSelected) {
                etBinding.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            } else {
                etBinding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
            }
            // Puts the cursor back at the end after the transformation is swapped.
            etBinding.editText.setSelection(text.length)
            etBinding.editText.requestFocusFromTouch()
        }
    }

    fun initClearView(context: Context) {
        // The buttons stay disabled until the visible animator finishes, so they cannot be tapped
        // mid-scale.
        etBinding.ivClear.setEnabled(false)
        etBinding.ivPwdEye.setEnabled(false)
        mClearGoneAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(ANIMATOR_TIME.toLong())
        mClearVisibleAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATOR_TIME.toLong())
        mClearVisibleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                canClearAnim = false
                etBinding.ivPwdEye.setEnabled(true)
                etBinding.ivClear.setEnabled(true)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Visibility is restored at the start so the scaling is seen. The gone animator's
                // end sets the icons to GONE.
                etBinding.ivClear.setVisibility(View.VISIBLE)
                etBinding.ivPwdEye.setVisibility(View.VISIBLE)
            }
        })
        mClearGoneAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // When the icons are already at scale 0, every update is skipped, so a hidden pair
                // stays hidden instead of jumping to 1 at the first frame.
                if (etBinding.ivClear.scaleX == 0f) {
                } else {
                    val animatedValue = mClearGoneAnimator.animatedValue as Float
                    etBinding.ivClear.scaleX = animatedValue
                    etBinding.ivClear.scaleY = animatedValue
                    etBinding.ivPwdEye.scaleX = animatedValue
                    etBinding.ivPwdEye.scaleY = animatedValue
                }
            }
        })
        mClearGoneAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                etBinding.ivPwdEye.setEnabled(false)
                etBinding.ivClear.setEnabled(false)
                etBinding.ivClear.setVisibility(View.GONE)
                etBinding.ivPwdEye.setVisibility(View.GONE)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Disabled as soon as hiding begins, so a tap during the shrink does nothing.
                etBinding.ivPwdEye.setEnabled(false)
                etBinding.ivClear.setEnabled(false)
            }
        })
        mClearVisibleAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // When the icons are already fully shown, the updates are skipped, so they don't
                // drop to 0 and grow again.
                if (etBinding.ivClear.scaleX == 1f) {
                } else {
                    // Updates apply only while canClearAnim is true, that is, only when the
                    // animator was started through startVisibleAnimator.
                    if (!canClearAnim) {
                        return
                    }
                    val animatedValue = mClearVisibleAnimator.animatedValue as Float
                    etBinding.ivClear.scaleX = animatedValue
                    etBinding.ivClear.scaleY = animatedValue
                    etBinding.ivPwdEye.scaleX = animatedValue
                    etBinding.ivPwdEye.scaleY = animatedValue
                }
            }
        })
    }

    val isEmpty: Boolean
        get() = text.isEmpty()

    /**
     * A detach removes the animator listeners, so a view attached again gets new animators with
     * their listeners, and no grow counts as running.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mClearGoneAnimator.listeners == null) {
            canClearAnim = false
            initClearView(context)
        }
    }

    /**
     * Clears every callback on both animators, so they no longer reference the binding's views
     * after detach; onAttachedToWindow adds them again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mClearGoneAnimator.removeAllListeners()
        mClearGoneAnimator.removeAllUpdateListeners()
        mClearVisibleAnimator.removeAllListeners()
        mClearVisibleAnimator.removeAllUpdateListeners()
    }

    /**
     * Only the eye icon's selected state changes. The text transformation stays as it is, unlike
     * showOrHidePassword.
     */
    fun setExpandChange(expand: Boolean) {
        etBinding.ivPwdEye.setSelected(expand)
    }

    interface OnHistoryListener {
        fun showHistoryList()
        fun hideHistoryList()
    }

    fun setText(text: String) {
        // This goes through the same filters and text watcher as typing, so disallowed characters
        // are dropped and the icons react.
        etBinding.editText.setText(text)
        etBinding.editText.setSelection(etBinding.editText.length()
        )
    }

    /**
     * Sets the eye state and the transformation together, keeping them consistent the same way the
     * eye click does.
     */
    fun showOrHidePassword(show: Boolean) {
        if (show) {
            etBinding.ivPwdEye.setSelected(true)
            etBinding.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        } else {
            etBinding.ivPwdEye.setSelected(false)
            etBinding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
        etBinding.editText.setSelection(text.length)
    }

    fun toText() : String{
        return text
    }
}
