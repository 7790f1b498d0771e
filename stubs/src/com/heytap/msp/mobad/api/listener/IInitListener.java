// Stand-in for HeyTap's ad SDK (com.heytap.msp.mobad.api): the callback of MobAdManager.init.
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {

    void onSuccess();

    void onFailed(String msg);
}
