package com.zk.chameleon.channel;

import android.util.Log;

import com.zk.chameleon.plugin.ThirdPluginManager;

import org.json.JSONObject;

class ZKChannelInterface$7$1 implements IDispatcherCb {

    ZKChannelInterface$7$1(ZKChannelInterfaceClosure7 outer) {
        this.outer = outer;
    }

    public void onFinished(int status, JSONObject jSONObject) {
        switch(status) {
            case -1:
                Log.d("UnionSDK", "alert cp exit");
                outer.val$zkChannelUnionCallBack.onFailure(-1, "游戏退出框");
                break;
            case 0:
                Log.d("UnionSDK", "channel exit success");
                outer.val$zkChannelUnionCallBack.onSuccess(0);
                ThirdPluginManager.getInstance().exit(ZKChannelInterface.context, outer.val$zkChannelUnionCallBack);
                break;
            case 1:
                Log.d("UnionSDK", "channel exit fail");
                outer.val$zkChannelUnionCallBack.onFailure(1, "继续游戏");
            default:
                break;
        }

    }

    final ZKChannelInterfaceClosure7 outer;
}
