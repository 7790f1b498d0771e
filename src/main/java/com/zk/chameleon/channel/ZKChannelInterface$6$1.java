package com.zk.chameleon.channel;

import android.util.Log;

import com.zk.chameleon.plugin.ThirdPluginManager;

import org.json.JSONObject;

class ZKChannelInterface$6$1 implements IDispatcherCb {

    ZKChannelInterface$6$1(ZKChannelInterfaceClosure6 outer) {
        this.outer = outer;
    }

    public void onFinished(int status, JSONObject jSONObject) {
        Log.d("UnionSDK", "channel logout success");

        // 调用第三方 注销
        ThirdPluginManager.getInstance().logout(this.outer.val$activity, null);
    }

    final ZKChannelInterfaceClosure6 outer;
}
