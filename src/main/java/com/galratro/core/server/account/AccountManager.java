package com.galratro.core.server.account;

import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.util.Map;

import org.json.JSONObject;

public class AccountManager {

    public AccountManager() {
    }

    /**
     * 获取用户中心信息
     * @param userId  用户ID
     * @param accessToken  用户token
     * @param unionCallBack  接口回调
     */
    public void getUserCenterInfo(String userId, String accessToken, UnionCallBack<JSONObject> unionCallBack) {
        LogUtil.d("===AccountManager", "getUserCenterInfo userId:" + userId);
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("user_id", userId);
        params.put("access_token", accessToken);
        params = ServiceInfo.putSign(params);
        AccountHttpHelper.getInstance().getUserCenterInfo(params, unionCallBack);
    }
}
