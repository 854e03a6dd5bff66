/*
 * Menu row made of a left icon, a title and a clickable right-hand text view, inflated into this
 * FrameLayout through a view binding. init inflates the binding and reads styled attributes,
 * falling back to defaults for any that are missing. It then pushes those values into the child
 * views and sends clicks on the right view to onRightClickIconListener. Later setters change the
 * child views directly, and getText, toText and isEmpty read the right view's text back.
 */
package com.taltanix.widget.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.taltanix.widget.R
import com.taltanix.widget.databinding.LayoutMenuItemBinding
import com.taltanix.widget.ext.getColorRes
import com.taltanix.widget.ext.spToPx

/**
 * 自定义Menu条目
 */
class MenuItemLayout : FrameLayout {

    interface OnRightClickIconListener {
        fun onClick(view: View)
    }

    /**
     * Set by init, which every constructor calls.
     */
    lateinit var etBinding: LayoutMenuItemBinding
    /**
     * Set by init from the attributes, or from their defaults when init gets null attrs.
     */
    private var mLeftIcon = 0
    private var mRightIcon = 0
    private var mTextColor = 0
    private var mTextSize = 0
    private var mSubTextColor = 0
    private var mSubTextSize = 0
    /**
     * Read at click time, so it can be assigned after init; while it is null, clicks are ignored.
     */
    var onRightClickIconListener: OnRightClickIconListener? = null

    private var mDrawableEndVisible = true
    private var mDrawableStartVisible = true
    private var mTitle: String? = ""
    private var mSubTitle: String? = ""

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

    fun getText(): String {
        return etBinding.etPwd.text.toString()
    }

    fun toText(): String {
        return getText()
    }

    fun init(context: Context, attrs: AttributeSet?) {
        // Passing true attaches the inflated children directly to this layout.
        etBinding = LayoutMenuItemBinding.inflate(LayoutInflater.from(context), this, true)
        //获取属性集
        run {
            // 获取自定义属性数组
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout)
            mDrawableEndVisible = typedArray.getBoolean(
                R.styleable.MenuItemLayout_drawableEndVisible,
                true
            )
            mDrawableStartVisible = typedArray.getBoolean(
                R.styleable.MenuItemLayout_drawableStartVisible,
                true
            )
            mLeftIcon = typedArray.getResourceId(
                R.styleable.MenuItemLayout_drawableStart,
                R.drawable.widget_clear_selector
            )
            // Applied as the background of the right text view, not as an image.
            mRightIcon = typedArray.getResourceId(
                R.styleable.MenuItemLayout_drawableEnd,
                R.drawable.widget_bg_click_icon
            )
            mTitle =
                typedArray.getString(R.styleable.MenuItemLayout_title) ?: ""
            mSubTitle = typedArray.getString(R.styleable.MenuItemLayout_subTitle) ?: ""
            mTextColor = typedArray.getColor(
                R.styleable.MenuItemLayout_textColor,
                getColorRes(R.color.grey999)
            )
            // The 14 sp default is converted to pixels and truncated by toInt; at a scale of 2.75
            // it becomes 38 px.
            mTextSize = typedArray.getDimensionPixelSize(
                R.styleable.MenuItemLayout_textSize,
                14.spToPx().toInt()
            )
            mSubTextColor = typedArray.getColor(
                R.styleable.MenuItemLayout_subTextColor,
                getColorRes(R.color.white)
            )
            mSubTextSize = typedArray.getDimensionPixelSize(
                R.styleable.MenuItemLayout_subTextSize,
                13.spToPx().toInt()
            )
            // Recycled only after every attribute has been read, because the array must not be
            // used afterward.
            typedArray.recycle()
        }
        //赋值
        etBinding.tvTitle.setTextColor(mTextColor)
        // Sizes are already pixels from getDimensionPixelSize, so PX avoids scaling them a second
        // time.
        etBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat());
        etBinding.etPwd.setTextColor(mSubTextColor)
        etBinding.etPwd.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSubTextSize.toFloat());
        etBinding.tvTitle.text = mTitle
        etBinding.etPwd.text = mSubTitle
        etBinding.leftIcon.setImageResource(mLeftIcon)
        etBinding.etPwd.setBackgroundResource(mRightIcon)
        // A hidden right view uses INVISIBLE and keeps its space, while a hidden left icon uses
        // GONE and collapses.
        if (mDrawableEndVisible) {
            etBinding.etPwd.visibility = View.VISIBLE
        } else {
            etBinding.etPwd.visibility = View.INVISIBLE
        }
        if (mDrawableStartVisible) {
            etBinding.leftIcon.visibility = View.VISIBLE
        } else {
            etBinding.leftIcon.visibility = View.GONE
        }
        etBinding.etPwd.setOnClickListener { view ->
            onRightClickIconListener?.onClick(view)
        }
    }

    fun setSubText(text: String) {
        etBinding.etPwd.text = text
    }

    fun setRightIconRes(resId: Int) {
        etBinding.etPwd.setBackgroundResource(resId)
    }

    fun setText(text: String) {
        etBinding.tvTitle.text = text
    }

    fun setLeftIconVisibility(visibility: Int) {
        etBinding.leftIcon.visibility = visibility
    }

    /**
     * Only toggles the selected state, which can switch the look of a selector background.
     */
    fun setMSelected(isMSelected: Boolean) {
        etBinding.etPwd.isSelected = isMSelected
    }

    /**
     * Also disables the view while it is selected, so clicks do not reach onRightClickIconListener
     * until it is deselected.
     */
    fun setWSelected(isWSelected: Boolean) {
        etBinding.etPwd.isSelected = isWSelected
        etBinding.etPwd.isEnabled = !isWSelected;
    }

    /**
     * True when the right text is empty, for example when no subTitle attribute was given.
     */
    val isEmpty: Boolean
        get() = getText().isEmpty()
}
