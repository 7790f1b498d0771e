package com.zk.chameleon.channel;

class ZKChannelInterface$3$2$1 implements java.lang.Runnable {

    public void run() {
        this.outer.outer.val$accountActionListener.onAccountLogout();
    }

    ZKChannelInterface$3$2$1(ZKChannelInterfaceClosure3x2 outer) {
        this.outer = outer;
    }

    final ZKChannelInterfaceClosure3x2 outer;
}
