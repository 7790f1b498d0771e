package com.zk.chameleon.channel;

import android.app.Activity;

class ChannelLogoutRunnable implements java.lang.Runnable {

    public void run() {
        ZKChannelInterface._channelAPI.logout(this.activity, new ChannelLogoutCallback(this));
    }

    ChannelLogoutRunnable(Activity activity) {
        this.activity = activity;
    }
    final Activity activity;
}
