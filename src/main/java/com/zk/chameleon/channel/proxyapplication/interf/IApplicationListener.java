/*
 * Callbacks a proxy application forwards to a listener on creation, base-context attachment and
 * configuration change.
 */
package com.zk.chameleon.channel.proxyapplication.interf;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
