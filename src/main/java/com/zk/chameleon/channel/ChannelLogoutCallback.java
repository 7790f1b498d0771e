/*
 * Reacts to the channel logout finishing by logging it and then logging out of the third-party
 * plugins on the runnable's activity. The status and JSON are ignored.
 */
package com.zk.chameleon.channel;

import android.util.Log;

import com.zk.chameleon.plugin.ThirdPluginManager;

import org.json.JSONObject;

class ChannelLogoutCallback implements IDispatcherCb {

    ChannelLogoutCallback(ChannelLogoutRunnable logoutRunnable) {
        this.logoutRunnable = logoutRunnable;
    }

    public void onFinished(int status, JSONObject jSONObject) {
        Log.d("UnionSDK", "channel logout success");

        // 调用第三方 注销
        ThirdPluginManager.getInstance().logout(this.logoutRunnable.activity, null);
    }

    final ChannelLogoutRunnable logoutRunnable;
}
