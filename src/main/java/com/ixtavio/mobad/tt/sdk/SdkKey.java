package com.ixtavio.mobad.tt.sdk;

import android.text.TextUtils;

/**
 * 一次请求用到的 appId / posId，appId 为空时用初始化时的 appId
 * */
public final class SdkKey {
    private static String defaultAppId = "";

    private final String appId;
    private final String posId;

    private SdkKey(String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public static void setDefaultAppId(String appId) {
        defaultAppId = appId;
    }

    public static SdkKey create(String appId, String posId) {
        return new SdkKey(TextUtils.isEmpty(appId) ? defaultAppId : appId, posId);
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }
}
