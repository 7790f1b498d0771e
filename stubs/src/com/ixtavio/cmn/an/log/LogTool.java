// Stand-in for the ad framework's log helper (com.ixtavio.cmn.an.log): writes through android.util.Log.
package com.ixtavio.cmn.an.log;

import android.util.Log;

public final class LogTool {

    private LogTool() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void infoWithError(String tag, String msg, Throwable e) {
        Log.i(tag, msg, e);
    }
}
