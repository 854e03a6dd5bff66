/*
 * A phone-number input that wraps an inflated EditText with a left icon, a clear button and an
 * expand button, and styles them from XML attributes. Typing and focus changes drive a pair of
 * scale animators that grow the clear button in and shrink it out, while setExpandVisible drives a
 * second pair for the expand button. The canClearAnim and canExpandAnim flags are shared between
 * the start methods and the animator listeners, so a grow animation that is already running is not
 * restarted. Tapping the expand button only marks it selected and calls onHistoryListener.
 */
package com.taltanix.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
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
import com.taltanix.widget.databinding.LayoutPhoneBinding
import com.taltanix.widget.ext.getColorRes
import com.taltanix.widget.ext.spToPx
import com.taltanix.widget.utils.SoftKeyboardUtils

/**
 * Every constructor runs init; it inflates the binding and builds
 * the animators that the other members rely on.
 */
class PhoneLayout : FrameLayout {
    /**
     * Called when the expand button is tapped; when null, the tap only marks the button selected.
     */
    var onHistoryListener: OnHistoryListener? = null

    /**
     * Duration in milliseconds, shared by all four scale animators.
     */
    private val ANIMATOR_TIME = 200

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Assigned in init; gives access to the phone EditText and to the clear, expand and left icon
     * views.
     */
    lateinit var etBinding: LayoutPhoneBinding

    /**
     * Records the last value passed to setExpandVisible.
     */
    var expand: Boolean = false

    /**
     * 显示时的startDrawable
     */
    private var mLeftIcon = 0
    
    /**
     * 背景EditText的Hint
     */
    private var mHint: String? = ""
    /**
     * Read from drawableEndVisible; false makes init set the expand button to GONE.
     */
    private var mDrawableEndVisible = true
    private var mTextHintColor = 0
    private var mTextColor = 0
    private var mTextSize = 0
    /**
     * Read from the digits attribute, or an empty string when the attribute is absent.
     */
    private lateinit var mDigits: String
    /**
     * Limits how many characters the EditText accepts, through a LengthFilter; the default is 11,
     * so a 12th digit is rejected.
     */
    private var mMaxLength = 0

    /**
     * @param context 上下文
     * @param attrs 资源属性集合
     */
    fun init(context: Context, attrs: AttributeSet?) {
        //构造并加载布局
        etBinding = LayoutPhoneBinding.inflate(LayoutInflater.from(context), this, true)
        //初始化删除按钮的大小
        val clear = etBinding.ivClear
        // Both buttons start at scale zero, so they cannot be seen until their grow animators run.
        clear.scaleX = 0f
        clear.scaleY = 0f
        val expand = etBinding.ivExpand
        expand.scaleX = 0f
        expand.scaleY = 0f
        //初始化删除按钮的动画与显隐规则
        initClearView(context)
        //初始化下拉按钮的动画与显隐规则
        initExpandView(context)
        //解析资源文件属性
        run {
            // Attribute defaults are the widget_clear_selector icon, the hint_input_phone string,
            // 14sp text and a maximum length of 11.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhoneLayout)
            //显示时的StartDrawable
            mLeftIcon =
                typedArray.getResourceId(R.styleable.PhoneLayout_drawableStart, R.drawable.widget_clear_selector)
            //hint
            mHint = typedArray.getString(R.styleable.PhoneLayout_hint) ?: context.getString(R.string.hint_input_phone)
            //下拉视图是否显示
            mDrawableEndVisible = typedArray.getBoolean(R.styleable.PhoneLayout_drawableEndVisible, true)
            mTextHintColor =
                typedArray.getColor(R.styleable.PhoneLayout_textColorHint, getColorRes(R.color.CECECE))
            mTextColor = typedArray.getColor(R.styleable.PhoneLayout_textColor, getColorRes(R.color.grey333))
            // The size is read in pixels and applied later with COMPLEX_UNIT_PX, so the 14sp
            // default is converted once here and is not scaled again.
            mTextSize = typedArray.getDimensionPixelSize(R.styleable.PhoneLayout_textSize, 14.spToPx().toInt())
            mMaxLength = typedArray.getInt(R.styleable.PhoneLayout_maxLength, 11)
            mDigits = typedArray.getString(R.styleable.PhoneLayout_digits) ?: ""
            typedArray.recycle()
        }
        val editText = etBinding.etPhone
        editText.apply {
            //添加hint
            setHint(mHint)
            //添加输入字符数过滤器
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(mMaxLength))
            if (mDigits.isNotEmpty()) filters += DigitsKeyListener.getInstance(mDigits)
            //修改hint的颜色
            setHintTextColor(mTextHintColor)
            //修改字体颜色
            setTextColor(mTextColor)
            //修改字体大小
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
            //输入框监听
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Empty text always shrinks the clear button. Non-empty text grows it only while
                // canClearAnim is false. Example: typing "1" starts the grow and sets the flag;
                // typing "2" 50 ms later is skipped because the flag stays true until the 200 ms
                // grow ends.
                override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
                    if (cs!!.isEmpty()) {
                        startGoneAnimator()
                    } else if (!canClearAnim) {
                        startVisibleAnimator()
                    }
                }

                override fun afterTextChanged(editable: Editable?) {
                }

            })
            //焦点监听
            setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Gaining focus also opens the soft keyboard for the field.
                    SoftKeyboardUtils.showKeyboard(view)
                }
                // The clear button is shown only while the field has focus and holds text; losing
                // focus hides it even if text remains.
                if (!hasFocus || isEmpty()) {
                    startGoneAnimator()
                } else {
                    startVisibleAnimator()
                }
            }
        }
        // Only switches visibility; the button's scale still starts at zero and changes only
        // through setExpandVisible.
        if (mDrawableEndVisible) {
            etBinding.ivExpand.visibility = View.VISIBLE
        } else {
            etBinding.ivExpand.visibility = View.GONE
        }
        // Clearing the text already fires onTextChanged with empty text, which starts the shrink
        // animator; the call below starts it once more.
        etBinding.ivClear.setOnClickListener {
            //setText后默认光标会跳到字符末尾，这时应该就是空，故不需要移动光标到末尾
            etBinding.etPhone.setText("")
            startGoneAnimator()
        }
        // The icon comes from drawableStart or from the default selector.
        etBinding.leftIcon.setImageResource(mLeftIcon)
        // The button stays selected after the tap until setExpandChange changes it.
        etBinding.ivExpand.setOnClickListener {
            etBinding.ivExpand.isSelected = true
            onHistoryListener?.showHistoryList()
        }
    }

    /**
     * Built in initClearView; the gone animator runs from 1 to 0 and the visible one from 0 to 1,
     * both over ANIMATOR_TIME.
     */
    private lateinit var mClearGoneAnimator: ValueAnimator
    private lateinit var mClearVisibleAnimator: ValueAnimator

    fun initClearView(context: Context) {
        // Disabled so that taps are ignored until the grow animation ends and enables the button.
        etBinding.ivClear.isEnabled = false
        mClearGoneAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(ANIMATOR_TIME.toLong())
        mClearVisibleAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATOR_TIME.toLong())
        mClearVisibleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Made visible when the grow starts, because the end of the shrink leaves the
                // button GONE.
                etBinding.ivClear.visibility = View.VISIBLE
            }

            // Clearing the flag lets the next non-empty text change start another grow.
            override fun onAnimationEnd(animation: Animator) {
                canClearAnim = false
                etBinding.ivClear.isEnabled = true
            }
        })
        mClearGoneAnimator.addUpdateListener(object : AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // Skips frames once the button is already at scale zero, so shrinking an already
                // hidden button changes nothing.
                if (etBinding.ivClear.scaleX == 0f) {
                    return
                }
                val value = mClearGoneAnimator.animatedValue as Float
                etBinding.ivClear.scaleX = value
                etBinding.ivClear.scaleY = value
            }
        })
        // Disabling and hiding the button at the end keeps a zero-scale button from taking clicks.
        mClearGoneAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                etBinding.ivClear.isEnabled = false
                etBinding.ivClear.visibility = View.GONE
            }
        })
        mClearVisibleAnimator.addUpdateListener(object : AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // Skips frames when the button is already fully grown or the flag has been reset.
                // Example: the field regains focus with the button at scale 1, so the animator
                // runs but the scale stays at 1 instead of dropping back to 0.
                if (etBinding.ivClear.scaleX == 1f || !canClearAnim) {
                    return
                }
                val value = mClearVisibleAnimator.animatedValue as Float
                etBinding.ivClear.scaleX = value
                etBinding.ivClear.scaleY = value
            }
        })
    }

    private lateinit var mExpandGoneAnimator: ValueAnimator
    private lateinit var mExpandVisibleAnimator: ValueAnimator
    /**
     * True from startVisibleAnimator until the clear grow ends; read by onTextChanged and by the
     * grow update listener.
     */
    private var canClearAnim: Boolean = false
    /**
     * Plays the same role for the expand button: set by startExpandVisibleAnimator and cleared
     * when its grow ends.
     */
    private var canExpandAnim: Boolean = false

    /**
     * end() jumps each clear animator to its final value and fires its end listener.
     */
    private fun endAllAnimator() {
        mClearGoneAnimator.end()
        mClearVisibleAnimator.end()
    }

    /**
     * 当前editText是否为空
     */
    fun isEmpty(): Boolean {
        // Reads through the text getter, which converts the EditText content to a String.
        return text.length == 0
    }

    /**
     * Follows the same pattern as initClearView for the expand button, but changes only its scale,
     * never its visibility or enabled state.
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
        mExpandGoneAnimator.addUpdateListener(object : AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                if (etBinding.ivExpand.scaleX == 0f) {
                    return
                }
                val value = mExpandGoneAnimator.animatedValue as Float
                etBinding.ivExpand.scaleX = value
                etBinding.ivExpand.scaleY = value
            }
        })
        mExpandVisibleAnimator.addUpdateListener(object : AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // Frames apply only while the flag holds. There is no check for full scale here,
                // so calling setExpandVisible(true) twice replays the grow from scale 0.
                if (!canExpandAnim) {
                    return
                }
                val value = mExpandVisibleAnimator.animatedValue as Float
                etBinding.ivExpand.scaleX = value
                etBinding.ivExpand.scaleY = value
            }
        })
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
     * Drops every listener from the four animators, so none of the anonymous listeners that reach
     * etBinding stay attached to them.
     */
    public override fun onDetachedFromWindow() {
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
     * Exposes the inner EditText to callers.
     */
    fun getEditText(): EditText {
        return etBinding.etPhone
    }

    /**
     * The flag must be set before start, because the grow update listener ignores frames while it
     * is false.
     */
    private fun startVisibleAnimator() {
        canClearAnim = true
        mClearGoneAnimator.cancel()
        mClearVisibleAnimator.start()
    }

    /**
     * No flag guards the shrink; its update listener only checks for scale zero.
     */
    private fun startGoneAnimator() {
        mClearGoneAnimator.start()
    }

    private fun startExpandVisibleAnimator() {
        canExpandAnim = true
        mExpandVisibleAnimator.start()
    }

    private fun startExpandGoneAnimator() {
        mExpandGoneAnimator.start()
    }

    /**
     * Lets callers reset the selected state that the expand tap sets.
     */
    fun setExpandChange(change: Boolean) {
        etBinding.ivExpand.isSelected = change
    }

    /**
     * Stores the value in expand, then animates the expand button in or out by scale.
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
     * Setting text also fires onTextChanged, so the clear button animates the same way it does for
     * typed input.
     */
    var text: String
        set(value) {
            //设置text
            etBinding.etPhone.setText(value)
            //重置到字符末尾
            val length = etBinding.etPhone.length()
            // Places the cursor after the last character of the new text.
            etBinding.etPhone.setSelection(length)
        }
        get() {
            return etBinding.etPhone.text.toString()
        }

    /**
     * Gives the same result as the text getter.
     */
    fun toText(): String {
        return etBinding.etPhone.text.toString()
    }

    /**
     * Callback fired by the expand button tap.
     */
    interface OnHistoryListener {
        fun showHistoryList()
    }
}
