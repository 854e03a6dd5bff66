/*
 * Wraps android.os.CountDownTimer so that one object can be started again after it finishes.
 * timerState tracks whether a countdown is running. The listener receives each tick and the
 * finish.
 */
package com.taltanix.widget.countdowntimer

import android.os.CountDownTimer

/** A restartable count-down of [millisInFuture] that ticks every [countDownInterval] ms. */
class CountDownTimerSupport(private var millisInFuture: Long, private val countDownInterval: Long) {
    private var listener: OnCountDownTimerListener? = null
    private var timer: CountDownTimer? = null
    /**
     * Starts as FINISH, so the first start() runs.
     */
    var timerState = TimerState.FINISH
        private set

    fun setOnCountDownTimerListener(listener: OnCountDownTimerListener) {
        this.listener = listener
    }

    fun setMillisInFuture(millisInFuture: Long) {
        this.millisInFuture = millisInFuture
    }

    fun isStart(): Boolean = timerState == TimerState.START

    fun start() {
        // A start while a countdown is running is ignored.
        if (isStart()) return
        timerState = TimerState.START
        // The duration is read here, so setMillisInFuture takes effect at the next start.
        timer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                // The state is reset before the listener runs, so onFinish may call start() again.
                timerState = TimerState.FINISH
                listener?.onFinish()
            }
        }.start()
    }
}
