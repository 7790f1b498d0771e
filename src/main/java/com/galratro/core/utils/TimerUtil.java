/*
 * Repeats run() on a java.util.Timer background thread, not the UI thread, after delay ms and then
 * every period ms. Subclasses override run().
 */
package com.galratro.core.utils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TimerUtil {

    private Timer mTimer = null;

    protected TimerUtil() {
        mTimer = null;
    }

    public void start(long delay, long period) {
        // Any earlier schedule is cancelled first, so at most one timer runs per instance.
        stop();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerUtil.this.run();
            }
        }, delay, period);
    }

    public void stop() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void run() {
    }

}
