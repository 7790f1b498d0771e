package com.ixtavio.mobad.tt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ixtavio.mobad.base.BaseAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * 410:140 卡片样式 banner：csj 自渲染广告画成卡片（图片、标题、描述、关闭）
 * */
public class TtStyleCardBanner implements BannerDelegate {
    private final Context appContext;
    private final String appId;
    private final String posId;
    private final com.ixtavio.mobad.tt.sdk.AdNative adNative;
    private final com.ixtavio.mobad.common.device.DeviceInfo deviceInfo;
    private final com.ixtavio.mobad.common.NetworkHelper networkHelper;
    private final com.ixtavio.mobad.ad.privacy.PrivacyController privacyController;
    private final TtBannerAd.BannerCallback callback;
    private final com.ixtavio.mobad.ad.service.AdService adService;

    private int widthDp = 360;
    private int mode;
    private TTFeedAd feedAd;
    private View cardView;

    public TtStyleCardBanner(Context appContext, String appId, String posId, com.ixtavio.mobad.tt.sdk.AdNative adNative,
                             com.ixtavio.mobad.common.device.DeviceInfo deviceInfo,
                             com.ixtavio.mobad.common.NetworkHelper networkHelper,
                             com.ixtavio.mobad.ad.privacy.PrivacyController privacyController,
                             TtBannerAd.BannerCallback callback, com.ixtavio.mobad.ad.service.AdService adService) {
        this.appContext = appContext;
        this.appId = appId;
        this.posId = posId;
        this.adNative = adNative;
        this.deviceInfo = deviceInfo;
        this.networkHelper = networkHelper;
        this.privacyController = privacyController;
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
        int width = ScreenUtils.dpToPx(appContext, widthDp);
        AdSlot slot = new AdSlot.Builder().setCodeId(posId).setImageAcceptedSize(width, width * 140 / 410)
                .setAdCount(1).build();
        ttAdNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (!callback.isDestroyed()) {
                    callback.onLoadFailed("", "tt", 0, code, SystemClock.elapsedRealtime() - requestTime, msg);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (callback.isDestroyed()) {
                    return;
                }
                if (ads == null || ads.isEmpty()) {
                    onError(-1, com.ixtavio.mobad.ad.AdError.getMessage(-1));
                    return;
                }
                feedAd = ads.get(0);
                cardView = buildCard(feedAd, requestId);
                callback.onLoaded("tt", requestId, SystemClock.elapsedRealtime() - requestTime);
            }
        });
    }

    private View buildCard(TTFeedAd ad, final String requestId) {
        RelativeLayout card = new RelativeLayout(appContext);
        final ImageView image = new ImageView(appContext);
        image.setId(View.generateViewId());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            final String imageUrl = ad.getImageList().get(0).getImageUrl();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(imageUrl).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        com.ixtavio.mobad.common.util.ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                image.setImageBitmap(bitmap);
                            }
                        });
                    } catch (IOException e) {
                        // 图片下载失败时卡片不带图片
                    }
                }
            }).start();
        }
        card.addView(image, new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(appContext, 120), RelativeLayout.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(appContext);
        title.setId(View.generateViewId());
        title.setText(ad.getTitle());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, image.getId());
        card.addView(title, titleParams);

        TextView desc = new TextView(appContext);
        desc.setText(ad.getDescription());
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.RIGHT_OF, image.getId());
        descParams.addRule(RelativeLayout.BELOW, title.getId());
        card.addView(desc, descParams);

        TextView close = new TextView(appContext);
        close.setText("×");
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        card.addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!callback.isDestroyed()) {
                    callback.onClose("tt", TTAdSdk.getAdManager().getSDKVersion());
                }
            }
        });

        ad.registerViewForInteraction(card, Collections.<View>singletonList(card), Collections.<View>singletonList(image),
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (!callback.isDestroyed()) {
                            callback.onClicked("tt", requestId);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        onAdClicked(view, ad);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (!callback.isDestroyed()) {
                            callback.onExposed("tt", requestId, "");
                        }
                    }
                });
        return card;
    }

    @Override
    public View getView() {
        return cardView;
    }

    @Override
    public int getEcpm() {
        return TtAdUtils.getAdPrice(feedAd);
    }

    @Override
    public void setWidth(int widthDp) {
        this.widthDp = widthDp;
    }

    @Override
    public void sendEvent(int event, String eventInfo, int eventCode) {
        if (event == BaseAd.EVENT_WIN) {
            TtAdUtils.notifyWin(feedAd);
        } else if (event == BaseAd.EVENT_LOSS) {
            TtAdUtils.notifyLoss(feedAd, eventCode);
        }
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void destroy() {
        feedAd = null;
        cardView = null;
    }
}
