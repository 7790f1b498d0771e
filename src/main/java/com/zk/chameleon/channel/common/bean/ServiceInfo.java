package com.zk.chameleon.channel.common.bean;

import android.content.Context;

import com.galratro.core.common.bean.RoleInfo;
import com.google.gson.Gson;
import com.zk.chameleon.channel.utils.EncryptUtil;
import com.zk.chameleon.channel.utils.MapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务端公共参数与签名
 */
public class ServiceInfo {

    public static int DYNAMIC_ID;

    public static Map<String, Object> getServerPublicParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    public static Map<String, Object> getServerPublicParamsV2(Context context) {
        SdkInfo.getInstance().init(context);
        return getServerPublicParamsV2();
    }

    public static Map<String, Object> getServerPublicParamsV2() {
        Map<String, Object> params = getServerPublicParams();
        params.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        params.put("package_name", SdkInfo.getInstance().getPackageName());
        params.put("os", "android");
        return params;
    }

    public static Map<String, Object> getServerPublicParamsV3() {
        Map<String, Object> params = getServerPublicParamsV2();
        params.put("plat_id", "1");
        return params;
    }

    public static String getSign(Map<String, Object> params) {
        return sign(params, SdkInfo.getInstance().getUnionAppKey());
    }

    public static Map<String, Object> putSign(Map<String, Object> params) {
        params.put("sign", getSign(params));
        return params;
    }

    public static Map<String, Object> putSignV2(Map<String, Object> params) {
        params.put("sign", getChannelSign(params));
        return params;
    }

    public static Map<String, Object> putSignAndExtraData(Map<String, Object> params) {
        putSign(params);
        params.put("extra", DeviceInfo.getInstance().getExtraData());
        return params;
    }

    public static String getChannelSign(Map<String, Object> params) {
        return sign(params, SdkInfo.getInstance().getUnionServerSecret());
    }

    public static String getAllSign(Map<String, Object> params) {
        return getSign(params);
    }

    public static Map<String, Object> putClientInfoAndSign(Map<String, Object> params) {
        params.put("client_info", DeviceInfo.getInstance().getClientInfo());
        return putSign(params);
    }

    public static String getRoleModel(RoleInfo roleInfo) {
        return new Gson().toJson(roleInfo);
    }

    /**
     * key 升序、跳过 sign，k=v 以 & 连接后追加密钥取 md5
     */
    private static String sign(Map<String, Object> params, String secret) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : MapUtil.sortMapByKey(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(String.valueOf(entry.getValue()));
        }
        builder.append(secret);
        return EncryptUtil.md5(builder.toString());
    }
}
