package com.zk.chameleon.channel;

import org.json.JSONObject;

class ZKChannelInterfaceClosure6x1x1 implements IDispatcherCb {

    public void onFinished(int status, JSONObject jSONObject) {
        this.outer.outer.val$activity.runOnUiThread(new ZKChannelInterface$6$1$1$1(this, status));
    }

    ZKChannelInterfaceClosure6x1x1(ZKChannelInterface$6$1 outer) {
        this.outer = outer;
    }

    final ZKChannelInterface$6$1 outer;
}
