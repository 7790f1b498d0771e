package com.zk.chameleon.channel;

class ZKChannelInterfaceClosure2x1 implements java.lang.Runnable {

    public void run() {
        ZKEventAnalysisCenter.Init(ZKChannelInterface.access$000(), ZKChannelInterface.access$100(), ZKChannelInterface.access$200());
        if(this.val$status != 0 && this.val$status != 2 && this.val$status != 1) {
            if(this.val$status == 1008) {
                this.outer.val$channelUnionCallBack.onFailure(1008, "初始化失败");
            }
        } else {
            ZKChannelInterface.access$302(true);
            this.outer.val$channelUnionCallBack.onSuccess(0);
        }

    }

    ZKChannelInterfaceClosure2x1(ZKChannelInterface$2 outer, int status) {
        this.outer = outer;
        this.val$status = status;
    }

    final int val$status;
    final ZKChannelInterface$2 outer;
}
