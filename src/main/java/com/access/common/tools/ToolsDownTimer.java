/*
 * Countdown that forwards the platform timer's callbacks to its own abstract methods. Because of
 * this, start can be chained after construction and the instance kept for a later cancel.
 */
package com.access.common.tools;

import android.os.CountDownTimer;

/**
 * A countdown whose start returns itself, wrapping CountDownTimer (whose start is final).
 */
public abstract class ToolsDownTimer {
    private final CountDownTimer timer;

    public ToolsDownTimer(long millisInFuture, long countDownInterval) {
        // The anonymous timer calls back into this object through ToolsDownTimer.this, which is
        // how subclasses receive each tick and the finish.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                ToolsDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                ToolsDownTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public ToolsDownTimer start() {
        timer.start();
        return this;
    }

    public void cancel() {
        timer.cancel();
    }
}
