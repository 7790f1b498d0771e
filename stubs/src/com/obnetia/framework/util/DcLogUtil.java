// Stand-in for the Jysl host framework (com.obnetia.framework): the host's debug log.
package com.obnetia.framework.util;

import android.util.Log;

public class DcLogUtil {
    public static void d(String msg) {
        Log.d("DcLog", msg);
    }
}
