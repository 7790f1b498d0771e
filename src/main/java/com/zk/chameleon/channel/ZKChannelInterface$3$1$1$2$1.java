package com.zk.chameleon.channel;

class ZKChannelInterface$3$1$1$2$1 implements java.lang.Runnable {

    public void run() {
        this.outer.outer.outer.outer.val$channelUnionCallBack.onFailure(this.val$status, this.val$jSONObject.toString());
    }

    ZKChannelInterface$3$1$1$2$1(ZKChannelInterface$3$1$1$2 outer, int status, org.json.JSONObject jSONObject) {
        this.outer = outer;
        this.val$status = status;
        this.val$jSONObject = jSONObject;
    }

    final ZKChannelInterface$3$1$1$2 outer;
    final org.json.JSONObject val$jSONObject;
    final int val$status;
}
