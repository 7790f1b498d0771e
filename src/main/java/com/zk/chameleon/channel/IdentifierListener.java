/*
 * Receives device identifiers from the MdidSdkHelper call started in ChannelProxyApplication and
 * saves them to preferences.
 */
package com.zk.chameleon.channel;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zk.chameleon.channel.utils.PreferenceUtil;

class IdentifierListener implements IIdentifierListener {
    final ChannelProxyApplication application;

    IdentifierListener(ChannelProxyApplication application) {
        this.application = application;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier ids) {
        // The callback can arrive without a supplier; then nothing is stored and any earlier
        // values stay.
        if (ids == null) {
            return;
        }
        String OAID = ids.getOAID();
        String VAID = ids.getVAID();
        String AAID = ids.getAAID();
        // Stored under zkOaid, zkAaid and zkVaid, each overwriting any previous value.
        PreferenceUtil.putString(application,"zkOaid",OAID);
        PreferenceUtil.putString(application,"zkAaid",AAID);
        PreferenceUtil.putString(application,"zkVaid",VAID);
    }
}
