package com.ixtavio.mobad.tt;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public final class ProcessChecker {

    private ProcessChecker() {
    }

    /** 当前进程是否为应用的主进程（未配置 process 时主进程名即包名） */
    public static boolean isMainProcess(Context context) {
        String mainProcess = context.getApplicationInfo().processName;
        return TextUtils.equals(getProcessName(context), mainProcess != null ? mainProcess : context.getPackageName());
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return Application.getProcessName();
    }
}
