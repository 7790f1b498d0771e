/*
 * Base class that runs its run method repeatedly on a background Timer thread. start restarts the
 * schedule and stop cancels it, so one instance keeps at most one live timer.
 */
package com.zk.chameleon.channel.utils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TimerUtil {
    private Timer mTimer = null;

    protected TimerUtil(){
        mTimer = null;
    }

    /**
     * Empty by default; subclasses override it with the periodic work, which runs on the timer's
     * thread, not the caller's.
     */
    public void run(){}
    public void start(long delay, long period){
        // Cancelling first means a second call to start replaces the old schedule instead of
        // adding another timer.
        stop();
        mTimer = new Timer();
        TimerTask _Task = new TimerTask() {
            @Override
            public void run() {
                TimerUtil.this.run();
            }
        };
        // delay and period are in milliseconds; the schedule is fixed-delay, so a slow run pushes
        // later runs back.
        mTimer.schedule(_Task, delay, period);
    }
    public void stop(){
        if(mTimer != null){
            mTimer.cancel();
            // Clearing the field makes later stop calls do nothing and lets start create a fresh
            // Timer, since a cancelled Timer cannot schedule again.
            mTimer = null;
        }
    }
}
