/*
 * A composite input row that inflates a layout with a left icon, an EditText, a clear button and
 * an expand button, then styles the EditText from XML attributes. Text changes and focus changes
 * drive two 200 ms ValueAnimators that scale the clear button between 0 and 1; a second pair
 * scales the expand button when setExpandVisible is called. The canClearAnim and canExpandAnim
 * flags are shared between the start helpers and the update and end listeners, so scale values are
 * only written while a show animation is under way. Tapping the expand button marks it selected
 * and hands control to OnHistoryListener. Detaching from the window strips every animator
 * listener, and attaching again adds them back.
 */
package com.taltanix.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.taltanix.widget.R
import com.taltanix.widget.databinding.LayoutIdCardBinding
import com.taltanix.widget.ext.getColorRes
import com.taltanix.widget.ext.spToPx
import com.taltanix.widget.utils.SoftKeyboardUtils

/**
 * Every constructor runs init; etBinding, editText and all four animators need it to have run
 * before use.
 */
class IdCardLayout : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        init(context, set)
    }

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        init(context, set)
    }

    lateinit var etBinding: LayoutIdCardBinding

    /**
     * Exposed to Java callers as getEditText(); it reads straight through to the inflated
     * EditText, so it is valid only after init.
     */
    @get:JvmName("getEditText")
    val editText: EditText
        get() = etBinding.etIdCard

    /**
     * Duration in milliseconds shared by all four animators.
     */
    private val ANIMATOR_TIME = 200
    private var mDrawableEndVisible = true
    private var mLeftIcon = 0
    private var mHint: String? = ""
    private var mMaxLength = 0
    private var mTextColor = 0
    private var mTextHintColor = 0
    private var mTextSize = 0
    private var mDigits = ""


    /**
     * end() jumps each clear animator to its final value and fires its end listener, so the button
     * finishes hidden or shown and enabled accordingly.
     */
    private fun endAllAnimator() {
        mClearGoneAnimator.end()
        mClearVisibleAnimator.end()

    }

    private lateinit var mClearGoneAnimator: ValueAnimator
    private lateinit var mClearVisibleAnimator: ValueAnimator
    private lateinit var mExpandGoneAnimator: ValueAnimator
    private lateinit var mExpandVisibleAnimator: ValueAnimator

    /**
     * 展开 的历史列表 是否展示
     */
    var expand = false

    private fun startExpandGoneAnimator() {
        mExpandGoneAnimator.start()
    }

    /**
     * The flag must be set before start(), because the show animator's update listener writes
     * scale values only while it is true.
     */
    private fun startExpandVisibleAnimator() {
        canExpandAnim = true
        mExpandVisibleAnimator.start()
    }

    /**
     * Drives the selected state of the expand button, for example to clear the selection set by
     * its click handler once the history list closes.
     */
    fun setExpandChange(set: Boolean) {
        etBinding.ivExpand.isSelected = set
    }

    var onHistoryListener: OnHistoryListener? = null

    /**
     * 显示输入框历史信息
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
     * True from the start of a show animation until its end listener runs; onTextChanged reads
     * canClearAnim to avoid restarting a show that is already running.
     */
    private var canExpandAnim = false
    private var canClearAnim = false
    private fun startGoneAnimator() {
        mClearGoneAnimator.start()
    }

    private fun startVisibleAnimator() {
        canClearAnim = true
        mClearGoneAnimator.cancel()
        mClearVisibleAnimator.start()
    }

    fun setText(text: String) {
        editText.setText(text)
        // Puts the cursor after the last character so typing continues at the end of the new text.
        editText.setSelection(editText.length())
    }

    fun getText(): String = editText.text.toString()

    fun toText(): String = getText()

    fun isEmpty(): Boolean {
        return getText().isEmpty()
    }

    fun init(context: Context, set: AttributeSet?) {
        //初始化界面布局
        etBinding = LayoutIdCardBinding.inflate(LayoutInflater.from(context), this, true)
        // Both buttons start at scale 0, so they are invisible until a show animator scales them
        // up, even when their visibility is VISIBLE.
        etBinding.ivClear.scaleX = 0f
        etBinding.ivClear.scaleY = 0f
        etBinding.ivExpand.scaleX = 0f
        etBinding.ivExpand.scaleY = 0f
        initClearView(context)
        initExpandView(context)
        // When set is null every read below gives its default, as for an attribute left out.
        set.let {
            val obtainStyledAttributes: TypedArray = context.obtainStyledAttributes(it, R.styleable.IdCardLayout)
            // Falls back to widget_clear_selector when no drawableStart is given.
            mLeftIcon = obtainStyledAttributes.getResourceId(R.styleable.IdCardLayout_drawableStart, R.drawable.widget_clear_selector)

            obtainStyledAttributes.getString(R.styleable.IdCardLayout_hint)?.let { hint ->
                mHint = hint
            } ?: context.getString(R.string.hint_input_id_card).let { idCardHint ->
                mHint = idCardHint
            }

            mDrawableEndVisible = obtainStyledAttributes.getBoolean(R.styleable.IdCardLayout_drawableEndVisible, true)

            mTextHintColor = obtainStyledAttributes.getColor(R.styleable.IdCardLayout_textColorHint, this.getColorRes(R.color.CECECE))
            mTextColor = obtainStyledAttributes.getColor(R.styleable.IdCardLayout_textColor, this.getColorRes(R.color.grey333))
            // The default is 14sp converted to pixels, for example 28 px at a font scale of 2.0.
            // It is applied below with COMPLEX_UNIT_PX so it is not scaled again.
            mTextSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.IdCardLayout_textSize, 14.spToPx().toInt())

            // Int.MAX_VALUE as the default makes the LengthFilter below effectively unlimited.
            mMaxLength = obtainStyledAttributes.getInt(R.styleable.IdCardLayout_maxLength, Int.MAX_VALUE)

            mDigits = obtainStyledAttributes.getString(R.styleable.IdCardLayout_digits) ?: ""

            obtainStyledAttributes.recycle()
        }


        etBinding.etIdCard.apply {

            hint = mHint
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(mMaxLength))
            if (mDigits.isNotEmpty()) filters += DigitsKeyListener.getInstance(mDigits)

            //placeholder 颜色
            setHintTextColor(mTextHintColor)

            //EditText 字体颜色
            setTextColor(mTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat());


            //定义EditText 的文本变化监听事件
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(starSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Empty text hides the clear button. Non-empty text shows it only if no show
                    // animation is running, so each new keystroke does not restart the animation.
                    if (starSequence!!.isEmpty()) {
                        startGoneAnimator()
                    } else {
                        if (!canClearAnim) startVisibleAnimator()
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            //设置手动输入光标获取与失去事件
            onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (hasFocus)
                    // Only focus gain opens the keyboard; losing focus never hides it here.
                    SoftKeyboardUtils.showKeyboard(v)
                //只有获取焦点且有内容时才显示清除图标
                if (hasFocus && !isEmpty()) {
                    startVisibleAnimator()
                } else startGoneAnimator()
            }

        }

        // The expand button's visibility is fixed here, but it still needs setExpandVisible(true)
        // to grow from scale 0.
        if (mDrawableEndVisible) {
            etBinding.ivExpand.visibility = View.VISIBLE
        } else {
            etBinding.ivExpand.visibility = View.GONE
        }


        etBinding.ivClear.setOnClickListener {
            // Setting empty text also fires onTextChanged, which starts the hide animator; the
            // explicit call below restarts it.
            etBinding.etIdCard.setText("")

            startGoneAnimator()
        }

        etBinding.leftIcon.setImageResource(mLeftIcon)

        //点击 history  弹出历史请求窗口
        etBinding.ivExpand.setOnClickListener {
            etBinding.ivExpand.isSelected = true
            onHistoryListener?.showHistoryList()
        }

    }


    fun initClearView(context: Context) {

        // The clear button stays disabled until a show animation finishes, so it cannot be tapped
        // while it is still growing.
        etBinding.ivClear.isEnabled = false

        mClearGoneAnimator = ValueAnimator.ofFloat(1f, 0f)
            .setDuration(ANIMATOR_TIME.toLong())

        mClearVisibleAnimator = ValueAnimator.ofFloat(0f, 1f)
            .setDuration(ANIMATOR_TIME.toLong())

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
        mClearGoneAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // If the button is already at scale 0, the hide animator leaves it alone, so
                // hiding an already hidden button writes nothing. Its end listener still disables
                // it and sets it to GONE.
                if (etBinding.ivClear.scaleX == 0f) return


                val value = mClearGoneAnimator.animatedValue as Float
                etBinding.ivClear.scaleX = value
                etBinding.ivClear.scaleY = value
            }
        })
        mClearGoneAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                etBinding.ivClear.isEnabled = false
                etBinding.ivClear.visibility = View.GONE
            }
        })
        mClearVisibleAnimator.addUpdateListener { animation: ValueAnimator? ->
            if (etBinding.ivClear.scaleX == 1f) return@addUpdateListener
            if (canClearAnim) {
                val value = mClearVisibleAnimator.animatedValue as Float
                etBinding.ivClear.scaleX = value
                etBinding.ivClear.scaleY = value
            }
        }

    }

    fun initExpandView(context: Context) {
        mExpandGoneAnimator = ValueAnimator.ofFloat(1f, 0f)
            .setDuration(ANIMATOR_TIME.toLong())
        mExpandVisibleAnimator = ValueAnimator.ofFloat(0f, 1f)
            .setDuration(ANIMATOR_TIME.toLong())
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
        mExpandGoneAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(p0: ValueAnimator) {
                if (etBinding.ivExpand.scaleX == 0f) return

                val value = mExpandGoneAnimator.animatedValue as Float
                etBinding.ivExpand.scaleX = value
                etBinding.ivExpand.scaleY = value

            }

        })
        // Unlike the clear button, there is no check for scale 1 here, so every
        // setExpandVisible(true) regrows the button from 0 while canExpandAnim is true.
        mExpandVisibleAnimator.addUpdateListener { animation: ValueAnimator? ->

            if (canExpandAnim) {
                val value = mExpandVisibleAnimator.animatedValue as Float
                etBinding.ivExpand.scaleX = value
                etBinding.ivExpand.scaleY = value
            }
        }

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
     * Removes both listener kinds from all four animators, so none of their callbacks touch
     * etBinding after detachment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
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
     * Implemented by the host to open the history list when the expand button is tapped; it is
     * assigned through onHistoryListener and may be null, in which case the tap only marks the
     * button selected.
     */
    interface OnHistoryListener {
        fun showHistoryList()
    }

}
