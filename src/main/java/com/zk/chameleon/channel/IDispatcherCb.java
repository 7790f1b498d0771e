/*
 * Result callback for ChannelAPI operations: an integer result code plus a JSON payload.
 */
package com.zk.chameleon.channel;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int resultCode, JSONObject jsonObject);
}
