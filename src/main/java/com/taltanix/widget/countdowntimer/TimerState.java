/*
 * Lists the three states a countdown timer can be in.
 */
package com.taltanix.widget.countdowntimer;

import androidx.annotation.Keep;

/**
 * 计时器状态
 */
@Keep
public enum TimerState {

	START,
    PAUSE,
    FINISH;

}
