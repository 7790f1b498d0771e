/*
 * Single-method callback passed to ChannelAPI.login for account logout notices.
 */
package com.zk.chameleon.channel;

public interface IAccountActionListener {

    void onAccountLogout();

}
