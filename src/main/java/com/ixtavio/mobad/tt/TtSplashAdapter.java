package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.ixtavio.mobad.ad.splash.ActivitySplashAd;
import com.ixtavio.mobad.ad.splash.SplashAd;
import com.ixtavio.mobad.ad.splash.SplashAdListener;
import com.ixtavio.mobad.ad.splash.SplashParams;

/**
 * csj 开屏
 * */
public class TtSplashAdapter extends TtBaseAdapter implements SplashAd, ActivitySplashAd {
    private final int timeoutMs;
    private CSJSplashAd splashAd;
    private boolean clicked = false;

    public TtSplashAdapter(Context context, String appId, String posId, int timeoutMs, SplashParams config,
                           com.ixtavio.mobad.tt.sdk.AdNative adNative, SplashAdListener listener,
                           com.ixtavio.mobad.ad.service.AdService adService) {
        super(context, appId, posId, adNative, listener, adService);
        this.timeoutMs = timeoutMs;
    }

    @Override
    protected void load(TTAdNative ttAdNative, AdSlot.Builder slot) {
        slot.setImageAcceptedSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        ttAdNative.loadSplashAd(slot.build(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                onLoadFailed(error.getCode(), error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                splashAd = ad;
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        View view = ad.getSplashView();
                        adService.reportExpose("tt", requestId, "", true,
                                com.ixtavio.mobad.common.util.ViewUtils.getVisibleRatio(view), TtAdUtils.getViewStats(view));
                        notifyExposed();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        adService.reportClick("tt", requestId, !clicked, getEcpm(), TtAdUtils.getViewStats(ad.getSplashView()));
                        clicked = true;
                        notifyClicked();
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        notifyClosed();
                    }
                });
                onLoaded();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                onLoadFailed(error.getCode(), error.getMsg());
            }
        }, timeoutMs > 0 ? timeoutMs : 3000);
    }

    @Override
    public View getView() {
        return splashAd == null ? null : splashAd.getSplashView();
    }

    @Override
    public void showAd() {
        if (splashAd == null) {
            notifyLoadFailed(-1, com.ixtavio.mobad.ad.AdError.getMessage(-1));
            return;
        }
        splashAd.showSplashView((ViewGroup) ((Activity) context).findViewById(android.R.id.content));
    }

    @Override
    protected TTClientBidding getBidding() {
        return splashAd;
    }

    @Override
    public int getEcpm() {
        return TtAdUtils.getAdPrice(splashAd);
    }

    @Override
    public void destroy() {
        splashAd = null;
        super.destroy();
    }
}
