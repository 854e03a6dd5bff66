/*
 * Wraps a password field with a title, left icon, clear button and show/hide toggle, all inflated
 * from a view binding. init reads the styled attributes once and applies them to the field, then
 * wires the input filters, text watcher, focus listener and click handlers. Two ValueAnimators
 * with a 200 ms duration scale the clear and toggle icons together. The text watcher and focus
 * listener start them, and the canClearAnim flag keeps a grow from restarting while one is
 * running. Both animators lose their listeners when the view leaves the window and get them
 * again when it is attached.
 */
package com.taltanix.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.InputFilter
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
import com.taltanix.widget.databinding.LayoutChangePasswordBinding
import com.taltanix.widget.ext.getColorRes
import com.taltanix.widget.ext.spToPx
import com.taltanix.widget.utils.SoftKeyboardUtils
import java.util.regex.Pattern

class ChangePasswordLayout : FrameLayout {
    /**
     * Public so callers can reach the inflated child views; assigned in init.
     */
    lateinit var etBinding:LayoutChangePasswordBinding
    private var mLeftIcon = 0
    private var mHint: String? = ""
    private var mTitle: String? = ""
    private var mTextHintColor = 0
    private var mTextColor = 0
    private var mTextSize = 0
    /**
     * Defaults to Int.MAX_VALUE, so the LengthFilter in init is effectively unbounded unless the
     * maxLength attribute is set.
     */
    private var mMaxLength = Int.MAX_VALUE
    private var mDigits: String? = null

    private lateinit var mClearVisibleAnimator: ValueAnimator
    private lateinit var mClearGoneAnimator: ValueAnimator

    private val ANIMATOR_TIME = 200

    /**
     * True from the moment the grow animator starts until it ends. The grow update listener only
     * scales while it is true, and the text watcher skips starting another grow while it is set.
     */
    private var canClearAnim = false
    private var canExpandAnim = false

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

    /**
     * end() fast-forwards each animator to its final value and fires its end listeners.
     */
    private fun endAllAnimator() {
        mClearGoneAnimator.end()
        mClearVisibleAnimator.end()
    }

    private fun startGoneAnimator() {
        mClearGoneAnimator.start()
    }

    /**
     * The flag is raised before start() so that the first update frame passes the check in the
     * grow update listener.
     */
    private fun startVisibleAnimator() {
        canClearAnim = true
        mClearGoneAnimator.cancel()
        mClearVisibleAnimator.start()
    }

    fun getEditText(): EditText {
        return etBinding.etPwd
    }


    /**
     * Moves the cursor to the end of the new text; the text still passes through the field's input
     * filters.
     */
    fun setText(text: String) {
        etBinding.etPwd.setText(text)
        etBinding.etPwd.setSelection(etBinding.etPwd.length())
    }

    fun getText(): String {
        return etBinding.etPwd.text.toString()
    }

    fun init(context: Context, attrs: AttributeSet?) {

        etBinding = LayoutChangePasswordBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // Both icons start at zero scale, so they stay invisible until a grow animation runs.
        etBinding.ivClear.setScaleX(0f)
        etBinding.ivClear.setScaleY(0f)

        etBinding.ivExpand.setScaleX(0f)
        etBinding.ivExpand.setScaleY(0f)

        // The animators are built before the attributes are read because listeners wired later in
        // init start them.
        initClearView(context)
        run {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.ChangePasswordLayout)
            // When attrs is null every read below gives its default, such as an empty hint and
            // title.
            mLeftIcon = arr.getResourceId(
                R.styleable.ChangePasswordLayout_drawableStart,
                R.drawable.widget_clear_selector
            )
            mHint = arr.getString(R.styleable.ChangePasswordLayout_hint) ?: ""
            mTitle = arr.getString(R.styleable.ChangePasswordLayout_title) ?: ""
            mTextHintColor = arr.getColor(
                R.styleable.ChangePasswordLayout_textColorHint,
                getColorRes(R.color.CECECE)
            )
            mTextColor = arr.getColor(
                R.styleable.ChangePasswordLayout_textColor,
                getColorRes(R.color.grey333)
            )
            mTextSize = arr.getDimensionPixelSize(
                R.styleable.ChangePasswordLayout_textSize,
                13.spToPx().toInt()
            )
            mMaxLength = arr.getInt(R.styleable.ChangePasswordLayout_maxLength, Int.MAX_VALUE)
            mDigits = arr.getString(R.styleable.ChangePasswordLayout_digits) ?: ""
            arr.recycle()
        }

        etBinding.tvTitle.text = mTitle
        etBinding.etPwd.hint = mHint

        // Filters run in order, so LengthFilter may trim the inserted text before the
        // letter-and-digit filter checks it.
        etBinding.etPwd.filters = arrayOf(
            InputFilter.LengthFilter(mMaxLength),
            // Only letters and digits are accepted
            object : InputFilter {
                override fun filter(
                    source: CharSequence?,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {

                    // matches() requires the whole inserted chunk to be letters or digits. Typing
                    // 'a' or pasting 'ab12' returns null and is kept as is, while pasting 'ab-1'
                    // is dropped entirely rather than stripped of the dash. A deletion arrives as
                    // an empty source, fails the + pattern and returns empty, which still removes
                    // the text.
                    val p: Pattern = Pattern.compile("[A-Za-z\\d]+")
                    val m = p.matcher(source.toString())
                    if (!m.matches()) {
                        return ""
                    }

                    return null
                }
            }
        )


        if (!mDigits.isNullOrEmpty()) etBinding.etPwd.filters += DigitsKeyListener.getInstance(mDigits!!)
        etBinding.etPwd.setHintTextColor(mTextHintColor)
        etBinding.etPwd.setTextColor(mTextColor)

        // Size is applied in pixels because getDimensionPixelSize and spToPx already convert to
        // pixels.
        etBinding.etPwd.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
        etBinding.etPwd.setOnClickListener { view: View ->
            view.requestFocus()
            SoftKeyboardUtils.showKeyboard(etBinding.etPwd)
        }

        etBinding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            // Emptying the field shrinks the icons. Any non-empty change grows them unless a grow
            // is already running, so typing several characters quickly does not restart it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isEmpty()) {
                    startGoneAnimator()
                } else {
                    if (!canClearAnim) startVisibleAnimator()
                }
            }
        })
        // With focus and text present the toggle is shown and the icons grow. On losing focus, or
        // on gaining it with empty text, the toggle is hidden and the icons shrink.
        etBinding.etPwd.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) SoftKeyboardUtils.showKeyboard(v)

            if (hasFocus && !isEmpty) {
                etBinding.ivExpand.visibility = VISIBLE
                startVisibleAnimator()
            } else {
                etBinding.ivExpand.visibility = GONE
                startGoneAnimator()
            }
        }

        // Clearing the text already triggers the watcher's shrink, so this call starts the same
        // shrink animator again.
        etBinding.ivClear.setOnClickListener {
            etBinding.etPwd.setText("")
            startGoneAnimator()
        }
        etBinding.leftIcon.setImageResource(mLeftIcon)

        // Selected means visible. HideReturnsTransformationMethod shows plain characters and
        // PasswordTransformationMethod masks them, and the cursor is put back at the end after the
        // switch.
        etBinding.ivExpand.setOnClickListener {
            etBinding.ivExpand.setSelected(!etBinding.ivExpand.isSelected)
            if (etBinding.ivExpand.isSelected) {
                etBinding.etPwd.transformationMethod=(HideReturnsTransformationMethod.getInstance())
            } else {
                etBinding.etPwd.transformationMethod=(PasswordTransformationMethod.getInstance())
            }
            etBinding.etPwd.setSelection(getText().length)
        }
    }

    fun initClearView(context: Context) {
        mClearGoneAnimator =
            ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(ANIMATOR_TIME.toLong())
        mClearVisibleAnimator =
            ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(ANIMATOR_TIME.toLong())

        mClearVisibleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                canClearAnim = false
            }
        })

        // A second listener on the same animator shows the toggle as soon as a grow starts, even
        // if the focus listener hid it.
        mClearVisibleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                etBinding.ivExpand.visibility = VISIBLE
            }
        })

        // The toggle is hidden only after the shrink has finished, so it can scale down first.
        mClearGoneAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                etBinding.ivExpand.visibility = GONE
            }
        })

        // Skips frames once the clear icon is already at zero, so a shrink started while hidden
        // does nothing. Otherwise both icons share the value, e.g. 0.5 halfway through the 200 ms.
        mClearGoneAnimator.addUpdateListener { animation: ValueAnimator ->
            if (etBinding.ivClear.getScaleX() != 0f) {
                val value = mClearGoneAnimator.animatedValue as Float
                etBinding.ivClear.scaleX = value
                etBinding.ivClear.scaleY = value
                etBinding.ivExpand.scaleX = value
                etBinding.ivExpand.scaleY = value

            }
        }
        // Only scales while canClearAnim is set and the clear icon is not already at full size.
        mClearVisibleAnimator.addUpdateListener { animation: ValueAnimator ->
            if (etBinding.ivClear.getScaleX() != 1f && canClearAnim) {
                val value = mClearVisibleAnimator.animatedValue as Float
                etBinding.ivClear.scaleX = value
                etBinding.ivClear.scaleY = value
                etBinding.ivExpand.scaleX = value
                etBinding.ivExpand.scaleY = value

            }
        }
    }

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
        }
    }

    /**
     * After this the animators no longer drive the icons or toggle visibility.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mClearGoneAnimator.removeAllListeners()
        mClearGoneAnimator.removeAllUpdateListeners()
        mClearVisibleAnimator.removeAllListeners()
        mClearVisibleAnimator.removeAllUpdateListeners()
    }


    /**
     * Only sets the toggle's selected state; the transformation method changes only in the
     * toggle's click handler.
     */
    fun setExpandChange(changeStatus: Boolean) {
        etBinding.ivExpand.isSelected = changeStatus
    }

    fun toText(): String {
        return  getText()
    }
}
