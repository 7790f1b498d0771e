/*
 * Exposes inherited getBattery(context) as a static call returning its BatteryBean.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;

public class BatteryHelper extends BatteryInfo {

    public static BatteryBean mobGetBattery(Context context){
        return getBattery(context);
    }
}
