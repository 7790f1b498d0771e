package com.zk.chameleon.channel;

class ZKChannelInterface$6$1$1$1 implements java.lang.Runnable {

    public void run() {
        if(this.val$status == 0) {
            this.outer.outer.outer.val$zkChannelUnionCallBack.onSuccess(0);
        } else {
            this.outer.outer.outer.val$zkChannelUnionCallBack.onFailure(this.val$status, "支付失败");
        }

    }

    ZKChannelInterface$6$1$1$1(ZKChannelInterfaceClosure6x1x1 outer, int status) {
        this.outer = outer;
        this.val$status = status;
    }

    final ZKChannelInterfaceClosure6x1x1 outer;
    final int val$status;
}
