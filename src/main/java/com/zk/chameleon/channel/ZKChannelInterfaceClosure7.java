package com.zk.chameleon.channel;

import android.app.Activity;

class ZKChannelInterfaceClosure7 implements java.lang.Runnable {

    ZKChannelInterfaceClosure7(Activity activity, ZKChannelUnionCallBack callBack) {
        this.val$activity = activity;
        this.val$zkChannelUnionCallBack = callBack;
    }

    public void run() {
        ZKChannelInterface._channelAPI.exit(this.val$activity, new ZKChannelInterface$7$1(this));
    }
    final Activity val$activity;
    final ZKChannelUnionCallBack val$zkChannelUnionCallBack;
}
