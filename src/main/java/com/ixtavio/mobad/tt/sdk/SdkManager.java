package com.ixtavio.mobad.tt.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtavio.mobad.ad.service.AdService;

/**
 * csj 的初始化与状态
 * */
public final class SdkManager {
    private static final String TAG = "TTSdkManager";
    private static volatile boolean ready;
    private static SdkWrapper wrapper;

    private SdkManager() {
    }

    public static void init(Context context, TTAdConfig config, AdService adService, SdkKey key) {
        ready = false;
        TTAdSdk.init(context.getApplicationContext(), config);
        com.ixtavio.cmn.an.log.LogTool.info(TAG, "init appId:" + key.getAppId());
    }

    public static void start(final TTAdSdk.Callback callback, AdService adService, SdkKey key) {
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                ready = true;
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                ready = false;
                callback.fail(code, msg);
            }
        });
    }

    public static boolean isReady(AdService adService, SdkKey key) {
        return ready && TTAdSdk.isSdkReady();
    }

    public static synchronized SdkWrapper getWrapper() {
        if (wrapper == null) {
            wrapper = new SdkWrapper();
        }
        return wrapper;
    }
}
