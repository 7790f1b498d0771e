package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.zk.chameleon.channel.utils.LogUtil;

public class BatteryInfo {

    /**
     * 读取粘性广播 ACTION_BATTERY_CHANGED 中的电池信息
     */
    static BatteryBean getBattery(Context context) {
        BatteryBean bean = new BatteryBean();
        try {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                bean.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                bean.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                bean.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                bean.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                bean.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                bean.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                bean.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                bean.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            }
        } catch (Exception e) {
            LogUtil.d("获取电池信息报错" + e.toString());
        }
        return bean;
    }
}
