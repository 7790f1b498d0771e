// Stand-in for the Jysl host framework (com.obnetia.framework): whether this process is the app's main process
// (its name equals the package name of the context the host kept); true when that is unknown.
package com.obnetia.framework.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.obnetia.openapi.JyslSDK;

import java.util.List;

public class DcDeviceUtil {
    public static boolean isMainProcess() {
        Context context = JyslSDK.getInstance().getBaseContext();
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
