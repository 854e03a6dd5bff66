/*
 * Turns a text view into an SMS send button that counts down once started. It shows a send label,
 * shows the remaining seconds and stays disabled while the timer ticks, then re-enables with a
 * resend label. Property initializers, including mTimer, run before each secondary constructor
 * body, so countdown can configure the timer.
 */
package com.taltanix.widget.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.taltanix.widget.R
import com.taltanix.widget.countdowntimer.CountDownTimerSupport
import com.taltanix.widget.countdowntimer.OnCountDownTimerListener
import com.taltanix.widget.ext.dpToPx
import com.taltanix.widget.ext.spToPx
import kotlin.math.roundToInt

class CountDownTextView :AppCompatTextView{

    constructor(context: Context) : super(context){
        countdown()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        countdown()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        countdown()
    }

    /**
     * Starts at 61000, but countdown immediately resets it to 60000 through setAllTime.
     */
    var totalTime = 61000L
    val mTimer=CountDownTimerSupport(totalTime,1000)

    fun countdown(){
        setText(context.getString(R.string.send_sms))
        setAllTime(60000)
        setTextSize(TypedValue.COMPLEX_UNIT_PX,12.spToPx())
        minWidth=120.dpToPx().roundToInt()
        mTimer.setOnCountDownTimerListener(object :OnCountDownTimerListener{
            override fun onFinish() {
                isEnabled=true
                text=context.getString(R.string.resend_sms)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59500 ms left shows 59S.
                text="${millisUntilFinished/1000}S"
                isEnabled=false
            }

            override fun onCancel() {

            }

        })
    }


    override fun onFinishInflate() {
        super.onFinishInflate()

    }

    fun setAllTime(time:Long){
        totalTime=time
        mTimer.setMillisInFuture(totalTime)
    }

    /**
     * The isStart check ignores taps while a countdown is running. The first label, e.g. 60S, is
     * set before the first tick arrives.
     */
    fun startDownTime(){
        if (!mTimer.isStart()){
            text="${totalTime/1000}S"
            mTimer.start()
        }
    }
}
