/*
 * Receives a countdown's ticks, its finish and its cancellation.
 */
package com.taltanix.widget.countdowntimer

interface OnCountDownTimerListener {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
    fun onCancel()
}
