package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ixtavio.mobad.ad.AdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;

/**
 * csj 全屏视频做插屏；加载后 timeoutMs 内可展示
 * */
public class TtInterstitialAdapter extends TtBaseAdapter implements InterstitialAd {
    private final Activity activity;
    private final int timeoutMs;
    private TTFullScreenVideoAd fullScreenAd;
    private long loadTime;

    public TtInterstitialAdapter(Activity activity, String appId, String posId, int timeoutMs,
                                 com.ixtavio.mobad.tt.sdk.AdNative adNative, InterstitialAdListener listener,
                                 com.ixtavio.mobad.ad.service.AdService adService) {
        this(activity, appId, posId, timeoutMs, adNative, (AdListener) listener, adService);
    }

    TtInterstitialAdapter(Activity activity, String appId, String posId, int timeoutMs,
                          com.ixtavio.mobad.tt.sdk.AdNative adNative, AdListener listener,
                          com.ixtavio.mobad.ad.service.AdService adService) {
        super(activity, appId, posId, adNative, listener, adService);
        this.activity = activity;
        this.timeoutMs = timeoutMs;
    }

    @Override
    protected void load(TTAdNative ttAdNative, AdSlot.Builder slot) {
        ttAdNative.loadFullScreenVideoAd(slot.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                onLoadFailed(code, msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenAd = ad;
                loadTime = SystemClock.elapsedRealtime();
                onLoaded();
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    @Override
    public void showAd() {
        if (fullScreenAd == null || SystemClock.elapsedRealtime() - loadTime > timeoutMs) {
            notifyLoadFailed(-1, com.ixtavio.mobad.ad.AdError.getMessage(-1));
            return;
        }
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyExposed();
            }

            @Override
            public void onAdVideoBarClick() {
                notifyClicked();
            }

            @Override
            public void onAdClose() {
                notifyClosed();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        fullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    protected TTClientBidding getBidding() {
        return fullScreenAd;
    }

    @Override
    public int getEcpm() {
        return TtAdUtils.getAdPrice(fullScreenAd);
    }

    @Override
    public void destroy() {
        fullScreenAd = null;
        super.destroy();
    }
}
