package com.zk.chameleon.channel;

import org.json.JSONObject;

class ZKChannelInterfaceClosure7x1x1 implements IDispatcherCb {

    public void onFinished(int status, JSONObject jSONObject) {
        outer.outer.val$activity.runOnUiThread(new ZKChannelInterface$7$1$1$1(this, status));
    }

    ZKChannelInterfaceClosure7x1x1(ZKChannelInterface$7$1 outer) {
        this.outer = outer;
    }

    final ZKChannelInterface$7$1 outer;
}
