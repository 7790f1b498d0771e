package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.provider.Settings;

public class AdbCMD {

    /**
     * 是否打开了 USB 调试
     */
    public static boolean haveADB() {
        Context context = SdkInfo.getInstance().getContext();
        return context != null
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }
}
