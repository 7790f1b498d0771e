package com.zk.chameleon.channel;

import org.json.JSONObject;

class ZKChannelInterface$3$1$1$1 implements IDispatcherCb {
    final ZKChannelInterface$3$1$1 outer;

    ZKChannelInterface$3$1$1$1(ZKChannelInterface$3$1$1 outer) {
        this.outer = outer;
    }

    public void onFinished(int status, JSONObject jSONObject) {
        if (status == 0) {
            ZKChannelUserInfo zkUserInfo = new ZKChannelUserInfo();
            zkUserInfo.setUserId(jSONObject.optString("user_id"));
            zkUserInfo.setUserAccount(jSONObject.optString("user_name"));
            zkUserInfo.setAccesstoken(jSONObject.optString("access_token"));
            zkUserInfo.setVip(false);
            JSONObject cp_jsonObject = new JSONObject();
            try {
                cp_jsonObject.put("user_id", jSONObject.optString("cp_userID"));
                cp_jsonObject.put("session_id", jSONObject.optString("cp_sessionID"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ZKChannelInterface.access$400().onLoginRsp(zkUserInfo);
            this.outer.outer.outer.val$channelUnionCallBack.onSuccess(cp_jsonObject);
            return;
        }
        this.outer.outer.outer.val$activity.runOnUiThread(new ZKChannelInterface$3$1$1$1$1(this, status, jSONObject));
    }
}
