package com.zk.chameleon.channel.common.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import com.zk.chameleon.channel.utils.LogUtil;

public class MemoryInfo {

    static MemoryBean memoryInfo(Context context) {
        MemoryBean bean = new MemoryBean();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            bean.ramTotal = info.totalMem;
            bean.ramAvail = info.availMem;
            StatFs statFs = new StatFs(context.getFilesDir().getAbsolutePath());
            bean.romTotal = statFs.getTotalBytes();
            bean.romAvail = statFs.getAvailableBytes();
        } catch (Exception e) {
            LogUtil.d("获取内存信息报错" + e.toString());
        }
        return bean;
    }
}
