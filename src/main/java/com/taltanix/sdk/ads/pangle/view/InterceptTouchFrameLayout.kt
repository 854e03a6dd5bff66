/*
 * A transparent FrameLayout that receives its own touch events and lets an external listener
 * decide, event by event, whether each touch is consumed. Every constructor registers the layout
 * as its own OnTouchListener and clears the background, so onTouch runs for each touch that
 * reaches the layout no matter how it is created.
 */
package com.taltanix.sdk.ads.pangle.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.taltanix.widget.ext.dpToPx
import kotlin.math.roundToInt

/**
 * 自定义用于处理点击事件的布局容器，触摸事件是否被消费由外部的拦截监听决定
 */
class InterceptTouchFrameLayout : FrameLayout, View.OnTouchListener {

  /**
   * Decides consumption for every touch event; while null, no event is consumed.
   */
  var interceptListener: InterceptListener? = null

  @Keep
  companion object {
    interface InterceptListener {
      fun onIntercept() : Boolean
    }
  }

  constructor(context: Context) : super(context) {
    this.setOnTouchListener(this)
    this.setBackgroundColor(Color.TRANSPARENT)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    this.setOnTouchListener(this)
    this.setBackgroundColor(Color.TRANSPARENT)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    this.setOnTouchListener(this)
    this.setBackgroundColor(Color.TRANSPARENT)
  }

  //处理广告事件回调
  override fun onTouch(v: View?, ev: MotionEvent): Boolean {

    if (ev.action == MotionEvent.ACTION_DOWN) {
      val x = ev.rawX
      val y = ev.rawY
    } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
      val frameLayout: View? = getChildAt(0)
      if (frameLayout != null) {
        val l = intArrayOf(0, 0)
        frameLayout.getLocationOnScreen(l)
        //获取view相对屏幕左上角的坐标
        val left = l[0] + 30.dpToPx().roundToInt()
        // Because left already includes the 30 dp inset, subtracting 60 dp puts the right bound 30
        // dp inside the child's right edge; at 3 px per dp, a child at screen x 0 that is 300 px
        // wide gives left 90 and right 90 + 300 - 180 = 210.
        val right = left + frameLayout.width - 60.dpToPx().roundToInt()
        val top: Int = l[1]
        val bottom: Int = top + frameLayout.height
        val x = ev.rawX
        val y = ev.rawY
        if (x < left || x > right || y < top || y > bottom){}
      }
    }
    // True consumes the event, while false lets it go on to normal handling.
    return interceptListener?.onIntercept() ?: false
  }
}
