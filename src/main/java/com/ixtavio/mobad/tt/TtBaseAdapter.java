package com.ixtavio.mobad.tt;

import android.content.Context;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.ixtavio.mobad.ad.AdListener;
import com.ixtavio.mobad.base.BaseAd;
import com.ixtavio.mobad.common.util.PollingUtils;

/**
 * 各 csj 广告适配器的公用逻辑：等 sdk 就绪后加载，上报加载结果，竞价结果回传
 * */
abstract class TtBaseAdapter extends BaseAd {
    protected final Context context;
    protected final String appId;
    protected final String posId;
    protected final com.ixtavio.mobad.tt.sdk.AdNative adNative;
    protected final com.ixtavio.mobad.ad.service.AdService adService;

    protected String requestId;
    private long requestTime;

    TtBaseAdapter(Context context, String appId, String posId, com.ixtavio.mobad.tt.sdk.AdNative adNative,
                  AdListener listener, com.ixtavio.mobad.ad.service.AdService adService) {
        super(listener);
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.adNative = adNative;
        this.adService = adService;
    }

    /** 向 csj 发起请求 */
    protected abstract void load(TTAdNative ttAdNative, AdSlot.Builder slot);

    /** 已加载的 csj 广告（竞价回传用），未加载为 null */
    protected abstract TTClientBidding getBidding();

    @Override
    protected boolean startLoad(String requestId) {
        this.requestId = requestId;
        requestTime = SystemClock.elapsedRealtime();
        adService.onStartLoad();
        PollingUtils.waitUntil(600, 10, new PollingUtils.Condition() {
            @Override
            public boolean isReady() {
                return com.ixtavio.mobad.tt.sdk.SdkManager.isReady(adService, com.ixtavio.mobad.tt.sdk.SdkKey.create(appId, posId));
            }

            @Override
            public boolean isCancelled() {
                return (5 == getState());
            }
        }, new Runnable() {
            @Override
            public void run() {
                TTAdNative ttAdNative = adNative.get();
                if (ttAdNative == null) {
                    onLoadFailed(-1, com.ixtavio.mobad.ad.AdError.getMessage(-1));
                    return;
                }
                load(ttAdNative, new AdSlot.Builder().setCodeId(posId));
            }
        }, true);
        return true;
    }

    protected void onLoaded() {
        adService.reportLoadSuccess("tt", requestId, SystemClock.elapsedRealtime() - requestTime, getEcpm());
        notifyLoadSuccess();
    }

    protected void onLoadFailed(int code, String msg) {
        adService.reportLoadFailed("", "tt", 0, SystemClock.elapsedRealtime() - requestTime);
        notifyLoadFailed(code, msg);
        com.ixtavio.cmn.an.log.LogTool.debug("TTAdapter", "load failed code:" + code + ", msg:" + msg);
    }

    @Override
    public void sendEvent(int event, String eventInfo, int eventCode) {
        if (event == EVENT_WIN) {
            TtAdUtils.notifyWin(getBidding());
        } else if (event == EVENT_LOSS) {
            TtAdUtils.notifyLoss(getBidding(), eventCode);
        }
    }
}
