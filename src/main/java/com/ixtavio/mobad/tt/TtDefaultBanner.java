package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixtavio.mobad.ad.banner.BannerParams;
import com.ixtavio.mobad.base.BaseAd;

import java.util.List;

/**
 * csj 模板 banner
 * */
public class TtDefaultBanner implements BannerDelegate {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final BannerParams adSize;
    private final com.ixtavio.mobad.tt.sdk.AdNative adNative;
    private final boolean autoDownloadInMobileNetwork;
    private final TtBannerAd.BannerCallback callback;
    private final com.ixtavio.mobad.ad.service.AdService adService;

    private int widthDp;
    private int mode;
    private TTNativeExpressAd expressAd;
    private View adView;

    public TtDefaultBanner(Activity activity, String appId, int scaleWidthDp, BannerParams adSize, String posId,
                           com.ixtavio.mobad.tt.sdk.AdNative adNative, boolean autoDownloadInMobileNetwork,
                           TtBannerAd.BannerCallback callback, com.ixtavio.mobad.ad.service.AdService adService) {
        this.activity = activity;
        this.appId = appId;
        this.widthDp = scaleWidthDp;
        this.adSize = adSize;
        this.posId = posId;
        this.adNative = adNative;
        this.autoDownloadInMobileNetwork = autoDownloadInMobileNetwork;
        this.callback = callback;
        this.adService = adService;
    }

    @Override
    public void load(final String requestId, final long requestTime) {
        TTAdNative ttAdNative = adNative.get();
        if (ttAdNative == null) {
            callback.onLoadFailed("", "tt", 0, -1, SystemClock.elapsedRealtime() - requestTime,
                    com.ixtavio.mobad.ad.AdError.getMessage(-1));
            return;
        }
        float heightDp = (adSize == null || adSize.width == 0) ? 0 : (float) widthDp * adSize.height / adSize.width;
        AdSlot slot = new AdSlot.Builder().setCodeId(posId).setExpressViewAcceptedSize(widthDp, heightDp).build();
        ttAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (!callback.isDestroyed()) {
                    callback.onLoadFailed("", "tt", 0, code, SystemClock.elapsedRealtime() - requestTime, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (callback.isDestroyed()) {
                    return;
                }
                if (ads == null || ads.isEmpty()) {
                    onError(-1, com.ixtavio.mobad.ad.AdError.getMessage(-1));
                    return;
                }
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (!callback.isDestroyed()) {
                            callback.onClicked("tt", requestId);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (!callback.isDestroyed()) {
                            callback.onExposed("tt", requestId, "");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        onError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (!callback.isDestroyed()) {
                            adView = view;
                            callback.onLoaded("tt", requestId, SystemClock.elapsedRealtime() - requestTime);
                        }
                    }
                });
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (!callback.isDestroyed()) {
                            callback.onClose("tt", TTAdSdk.getAdManager().getSDKVersion());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                expressAd.render();
            }
        });
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public int getEcpm() {
        return TtAdUtils.getAdPrice(expressAd);
    }

    @Override
    public void setWidth(int widthDp) {
        this.widthDp = widthDp;
    }

    @Override
    public void sendEvent(int event, String eventInfo, int eventCode) {
        if (event == BaseAd.EVENT_WIN) {
            TtAdUtils.notifyWin(expressAd);
        } else if (event == BaseAd.EVENT_LOSS) {
            TtAdUtils.notifyLoss(expressAd, eventCode);
        }
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = null;
        adView = null;
    }
}
