/*
 * Gives the app's timers a common abstract base over CountDownTimer, leaving onTick and onFinish
 * to subclasses.
 */
package com.lorvivo.tv.widget;

import android.os.CountDownTimer;

/**
 * Base for the app's count-down timers.
 */
public abstract class CountDownTimerExt extends CountDownTimer {

    /**
     * Total duration and tick interval, both in milliseconds.
     */
    public CountDownTimerExt(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
