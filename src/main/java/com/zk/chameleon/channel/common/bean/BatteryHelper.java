package com.zk.chameleon.channel.common.bean;

import android.content.Context;

public class BatteryHelper extends BatteryInfo {

    public static BatteryBean mobGetBattery(Context context){
        BatteryBean bb = getBattery(context);
        return bb;
    }
}
