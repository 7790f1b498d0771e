package com.zk.chameleon.channel;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zk.chameleon.channel.utils.PreferenceUtil;

class IdentifierListener implements IIdentifierListener {
    final ChannelProxyApplication outer;

    IdentifierListener(ChannelProxyApplication outer) {
        this.outer = outer;
    }

    @Override
    public void OnSupport(boolean b, IdSupplier ids) {
        if (ids == null) {
            return;
        }
        String OAID = ids.getOAID();
        String VAID = ids.getVAID();
        String AAID = ids.getAAID();
        PreferenceUtil.putString(outer,"zkOaid",OAID);
        PreferenceUtil.putString(outer,"zkAaid",AAID);
        PreferenceUtil.putString(outer,"zkVaid",VAID);
    }
}
