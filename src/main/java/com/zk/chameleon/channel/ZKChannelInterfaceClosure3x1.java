package com.zk.chameleon.channel;

import org.json.JSONObject;

class ZKChannelInterfaceClosure3x1 implements IDispatcherCb {

    public void onFinished(int status, JSONObject jSONObject) {
        this.outer.val$activity.runOnUiThread(new ZKChannelInterface$3$1$1(this, status, jSONObject));
    }

    ZKChannelInterfaceClosure3x1(ZKChannelInterfaceClosure3 outer) {
        this.outer = outer;
    }

    final ZKChannelInterfaceClosure3 outer;
}
