/*
 * Turns the exit status reported through IDispatcherCb into calls on the ZKChannelUnionCallBack
 * held by the ChannelExitRunnable, and logs each outcome.
 */
package com.zk.chameleon.channel;

import android.util.Log;

import com.zk.chameleon.plugin.ThirdPluginManager;

import org.json.JSONObject;

class ChannelExitCallback implements IDispatcherCb {

    ChannelExitCallback(ChannelExitRunnable exitRunnable) {
        this.exitRunnable = exitRunnable;
    }

    public void onFinished(int status, JSONObject jSONObject) {
        // Status -1 reports failure code -1. The success status reports 0 and then runs the plugin
        // exit. The failure status reports code 1. Any other status does nothing.
        switch(status) {
            case -1:
                Log.d("UnionSDK", "alert cp exit");
                exitRunnable.zkChannelUnionCallBack.onFailure(-1, "游戏退出框");
                break;
            case Constants.ErrorCode.STATUS_EXIT_SUCCESS:
                Log.d("UnionSDK", "channel exit success");
                exitRunnable.zkChannelUnionCallBack.onSuccess(0);
                // This runs after onSuccess, so the callback hears of success before the plugins
                // exit. It uses the static ZKChannelInterface.context rather than an activity.
                ThirdPluginManager.getInstance().exit(ZKChannelInterface.context, exitRunnable.zkChannelUnionCallBack);
                break;
            case Constants.ErrorCode.STATUS_EXIT_FAILURE:
                Log.d("UnionSDK", "channel exit fail");
                exitRunnable.zkChannelUnionCallBack.onFailure(1, "继续游戏");
            default:
                break;
        }

    }

    final ChannelExitRunnable exitRunnable;
}
