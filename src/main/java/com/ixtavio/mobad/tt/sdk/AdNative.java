package com.ixtavio.mobad.tt.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtavio.mobad.ad.service.AdService;

/**
 * 一个广告位的 csj 加载器，sdk 就绪后才创建
 * */
public class AdNative {
    private static final String TAG = "TTAdNative";
    private final Context context;
    private final AdService adService;
    private final SdkKey key;
    private TTAdNative ttAdNative;

    public AdNative(Context context, AdService adService, SdkKey key) {
        this.context = context;
        this.adService = adService;
        this.key = key;
    }

    public TTAdNative get() {
        if (ttAdNative == null && SdkManager.isReady(adService, key)) {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        }
        if (ttAdNative == null) {
            com.ixtavio.cmn.an.log.LogTool.info(TAG, "sdk not ready, appId:" + key.getAppId() + ", posId:" + key.getPosId());
        }
        return ttAdNative;
    }
}
