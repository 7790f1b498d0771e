/*
 * Gives public static access to the memoryInfo routine inherited from MemoryInfo; DeviceInfo's
 * memory thread calls it.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;

public class MemoryHelper extends MemoryInfo {

    public static MemoryBean getMemoryInfo(Context context) {
        return memoryInfo(context);
    }
}
