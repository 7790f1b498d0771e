package com.zk.chameleon.channel;

import android.app.Activity;

class ChannelExitRunnable implements java.lang.Runnable {

    ChannelExitRunnable(Activity activity, ZKChannelUnionCallBack callBack) {
        this.activity = activity;
        this.zkChannelUnionCallBack = callBack;
    }

    public void run() {
        ZKChannelInterface._channelAPI.exit(this.activity, new ChannelExitCallback(this));
    }
    final Activity activity;
    final ZKChannelUnionCallBack zkChannelUnionCallBack;
}
