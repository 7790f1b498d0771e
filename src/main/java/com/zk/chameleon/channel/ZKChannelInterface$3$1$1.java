package com.zk.chameleon.channel;

import android.text.TextUtils;
import android.util.Log;

import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ZKChannelInterface$3$1$1 implements Runnable {
    final ZKChannelInterfaceClosure3x1 outer;
    final JSONObject val$jSONObject;
    final int val$status;

    ZKChannelInterface$3$1$1(ZKChannelInterfaceClosure3x1 outer, int status, JSONObject jSONObject) {
        this.outer = outer;
        this.val$status = status;
        this.val$jSONObject = jSONObject;
    }

    public void run() {
        if (this.val$status == 0) {
            Map<String, Object> respinfo = new HashMap();
            String auth_code = this.val$jSONObject.optString("code");
            Log.d("ZKFX", "渠道登录回传的参数：" + this.val$jSONObject.toString());
            if (TextUtils.isEmpty(this.val$jSONObject.optString("session_id"))) {
                if (TextUtils.isEmpty(auth_code)) {
                    Log.d("ZKFX", "channelLoginInfo:" + this.val$jSONObject.toString());
                    ZKEventAnalysisCenter.loginWithoutCode(ZKChannelInterface.access$000(), ZKChannelInterface.access$100(), ZKChannelInterface.access$200(), this.val$jSONObject, new ZKChannelInterface$3$1$1$2(this));
                    return;
                }
                respinfo.put("code", auth_code);
                respinfo.put("app_id", SdkInfo.getInstance().getAgentAppId());
                if (ZKChannelInterface.access$400().loginExtra != null) {
                    respinfo.put("extra", ZKChannelInterface.access$400().loginExtra);
                }
                LogUtil.d("ZKFX", "channelLoginInfo:" + new JSONObject(respinfo).toString());
                ZKEventAnalysisCenter.Login(ZKChannelInterface.access$000(), ZKChannelInterface.access$100(), ZKChannelInterface.access$200(), respinfo, new ZKChannelInterface$3$1$1$1(this));
                return;
            }
            Log.d("ZKFX", "特殊渠道 yyb");
            ZKChannelUserInfo userInfo = new ZKChannelUserInfo();
            userInfo.setUserId(this.val$jSONObject.optString("user_id"));
            ZKEventAnalysisCenter.setMuserInfo(userInfo);
            this.outer.outer.val$channelUnionCallBack.onSuccess(this.val$jSONObject);
        } else if (this.val$status == 4) {
            this.outer.outer.val$accountActionListener.onAccountLogout();
        } else {
            this.outer.outer.val$activity.runOnUiThread(new ZKChannelInterface$3$1$1$3(this));
        }
    }
}
