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
    // True consumes the event, while false lets it go on to normal handling.
    return interceptListener?.onIntercept() ?: false
  }
}
