/*
 * Holds one lazily created ChannelManager whose only job is to build a ChannelAPI by reflection
 * from a class name.
 */
package com.zk.chameleon.channel;

import android.util.Log;

class ChannelManager {
    private static ChannelManager _manager = null;

    private ChannelManager() {
    }


    public static ChannelManager getInstance() {
        if (_manager == null) {
            synchronized (ChannelManager.class) {
                if (_manager == null) {
                    _manager = new ChannelManager();
                }
            }
        }
        return _manager;
    }

    /**
     * Loads the class by name and calls its no-argument constructor. Any failure, including a
     * class that is not a ChannelAPI, is logged and yields null, so callers must check the result.
     */
    ChannelAPI loadChannelAPI(String channelClassName) {
        Class<?> clz = null;
        ChannelAPI channelAPI = null;
        try {
            clz = Class.forName(channelClassName);
            channelAPI = (ChannelAPI) clz.newInstance();
        } catch (Exception e) {
            Log.e("ChannelManager", "寻找渠道对接类失败,如果不是母包请忽略这个错误");
        }
        return channelAPI;
    }

}
