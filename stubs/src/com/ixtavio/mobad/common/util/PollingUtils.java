// Stand-in for the ad framework (com.ixtavio.mobad.common.util): runs an action once a condition holds, checking it
// again on the main thread every interval, up to a number of times.
package com.ixtavio.mobad.common.util;

import android.os.Handler;
import android.os.Looper;

public final class PollingUtils {

    public interface Condition {
        boolean isReady();

        boolean isCancelled();
    }

    private PollingUtils() {
    }

    public static void waitUntil(final int times, final int intervalMs, final Condition condition, final Runnable action,
                                 final boolean runOnTimeout) {
        if (condition.isCancelled()) {
            return;
        }
        if (condition.isReady()) {
            action.run();
        } else if (times <= 0) {
            if (runOnTimeout) {
                action.run();
            }
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitUntil(times - 1, intervalMs, condition, action, runOnTimeout);
                }
            }, intervalMs);
        }
    }
}
