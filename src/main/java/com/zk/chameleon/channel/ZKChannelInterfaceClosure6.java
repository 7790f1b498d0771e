package com.zk.chameleon.channel;

import android.app.Activity;

class ZKChannelInterfaceClosure6 implements java.lang.Runnable {

    public void run() {
        ZKChannelInterface._channelAPI.logout(this.val$activity, new ZKChannelInterface$6$1(this));
    }

    ZKChannelInterfaceClosure6(Activity activity) {
        this.val$activity = activity;
    }
    final Activity val$activity;
}
