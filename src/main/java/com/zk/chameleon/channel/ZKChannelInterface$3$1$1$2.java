package com.zk.chameleon.channel;

import com.zk.chameleon.channel.utils.LogUtil;

import org.json.JSONObject;

class ZKChannelInterface$3$1$1$2 implements IDispatcherCb {
    final ZKChannelInterface$3$1$1 outer;

    ZKChannelInterface$3$1$1$2(ZKChannelInterface$3$1$1 outer) {
        this.outer = outer;
    }

    public void onFinished(int status, JSONObject jSONObject) {
        if (status == 0) {
            JSONObject cp_jsonObject = new JSONObject();
            try {
                cp_jsonObject.put("user_id", jSONObject.optString("cp_userID"));
                cp_jsonObject.put("session_id", jSONObject.optString("cp_sessionID"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.d("ZKFX", "trans2cp:" + cp_jsonObject.toString());
            this.outer.outer.outer.val$channelUnionCallBack.onSuccess(cp_jsonObject);
            return;
        }
        this.outer.outer.outer.val$activity.runOnUiThread(new ZKChannelInterface$3$1$1$2$1(this, status, jSONObject));
    }
}
