/*
 * Hides the soft keyboard when a touch ends outside a central band of this layout's first child.
 * It also lets an optional listener decide whether the layout consumes each touch. Every
 * constructor registers the layout as its own touch listener, so onTouch sees the events that
 * reach this layout and runs isShouldHideKeyBord on ACTION_UP or ACTION_CANCEL.
 */
package com.taltanix.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.taltanix.widget.ext.dpToPx
import com.taltanix.widget.utils.SoftKeyboardUtils

import kotlin.math.roundToInt

/**
 *
 * 解决键盘显示隐藏问题
 */
open class InterceptTouchFrameLayout : FrameLayout, View.OnTouchListener {
    private var downEventX = 0f
    private var downEventY = 0f

    @Keep
    companion object {
        /**
         * Its answer becomes the return value of onTouch. With no listener set, touches are never
         * consumed here.
         */
        interface InterceptListener {
            fun interceptTouch(): Boolean
        }
    }

    var interceptListener: InterceptListener? = null


    constructor(context: Context) : super(context) {
        setOnTouchListener(this)
        setBackgroundColor(Color.TRANSPARENT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnTouchListener(this)
        setBackgroundColor(Color.TRANSPARENT)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setOnTouchListener(this)
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onTouch(v: View?, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downEventX = ev.rawX
            downEventY = ev.rawY
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            val v = getChildAt(0)
            if (isShouldHideKeyBord(v, ev)) {
                v?.let {
                    SoftKeyboardUtils.hideKeyboard(it)
                }
            }
        }
        // A false result on ACTION_DOWN can leave the rest of the gesture undelivered to this
        // listener, because the layout does not claim it.
        return interceptListener?.interceptTouch() ?: false
    }

    open fun isShouldHideKeyBord(v: View?, ev: MotionEvent): Boolean {
        var shouldHideKeyboard = false
        if (v != null) {
            val point: IntArray = intArrayOf(0, 0)
            v.getLocationOnScreen(point)
            // The band is inset 30dp on each side. At density 2, with the child at x=0 and 400px
            // wide, left is 60 and right is 60+400-120=340, so a touch at rawX 350 returns true.
            val left = point[0] + 30.dpToPx().roundToInt()                                        //获取左边的X坐标
            val top = point[1]                                                      //获取顶边的Y坐标
            val bottom = top + v.height                                             //获取底部的Y坐标
            val right = left + v.width - 60.dpToPx().roundToInt()                                 //获取右边的X坐标
            if ((ev.rawX < left) || (ev.rawX > right) || (ev.rawY < top) || (ev.rawY > bottom)) {
                shouldHideKeyboard = true
            }
        }
        return shouldHideKeyboard
    }

}
