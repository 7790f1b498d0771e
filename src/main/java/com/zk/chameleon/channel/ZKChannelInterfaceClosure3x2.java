package com.zk.chameleon.channel;

class ZKChannelInterfaceClosure3x2 extends ZKChannelAccountActionListener {

    public void onAccountLogout() {
        this.outer.val$activity.runOnUiThread(new ZKChannelInterface$3$2$1(this));
    }

    ZKChannelInterfaceClosure3x2(ZKChannelInterfaceClosure3 outer) {
        this.outer = outer;
    }

    final ZKChannelInterfaceClosure3 outer;
}
