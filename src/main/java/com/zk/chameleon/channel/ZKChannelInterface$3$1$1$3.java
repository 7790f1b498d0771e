package com.zk.chameleon.channel;

class ZKChannelInterface$3$1$1$3 implements java.lang.Runnable {

    public void run() {
        this.outer.outer.outer.val$channelUnionCallBack.onFailure(this.outer.val$status, this.outer.val$jSONObject.toString());
    }

    ZKChannelInterface$3$1$1$3(ZKChannelInterface$3$1$1 outer) {
        this.outer = outer;
    }

    final ZKChannelInterface$3$1$1 outer;
}
