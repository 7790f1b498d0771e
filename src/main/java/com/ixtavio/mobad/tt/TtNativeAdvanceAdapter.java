package com.ixtavio.mobad.tt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAd;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceListener;

import java.util.List;

/**
 * csj 自渲染信息流
 * */
public class TtNativeAdvanceAdapter extends TtBaseAdapter implements NativeAdvanceAd {
    private final int imageHeightDp;
    private final int imageWidthDp;
    private final String sourceId;
    private final com.ixtavio.mobad.ad.privacy.PrivacyController privacyController;
    private TTFeedAd feedAd;

    public TtNativeAdvanceAdapter(Context context, String appId, String posId, com.ixtavio.mobad.tt.sdk.AdNative adNative,
                                  int imageHeightDp, int imageWidthDp, String sourceId, NativeAdvanceListener listener,
                                  com.ixtavio.mobad.ad.privacy.PrivacyController privacyController,
                                  com.ixtavio.mobad.ad.service.AdService adService) {
        super(context, appId, posId, adNative, listener, adService);
        this.imageHeightDp = imageHeightDp;
        this.imageWidthDp = imageWidthDp;
        this.sourceId = sourceId;
        this.privacyController = privacyController;
    }

    @Override
    protected void load(TTAdNative ttAdNative, AdSlot.Builder slot) {
        slot.setImageAcceptedSize(ScreenUtils.dpToPx(context, imageWidthDp), ScreenUtils.dpToPx(context, imageHeightDp))
                .setAdCount(1);
        ttAdNative.loadFeedAd(slot.build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                onLoadFailed(code, msg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onLoadFailed(-1, com.ixtavio.mobad.ad.AdError.getMessage(-1));
                    return;
                }
                feedAd = ads.get(0);
                onLoaded();
            }
        });
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public String getDesc() {
        return feedAd.getDescription();
    }

    @Override
    public String getImageUrl() {
        List<TTImage> images = feedAd.getImageList();
        return images == null || images.isEmpty() ? null : images.get(0).getImageUrl();
    }

    @Override
    public void bindToView(ViewGroup container, List<View> clickViews) {
        feedAd.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyExposed();
            }
        });
    }

    @Override
    protected TTClientBidding getBidding() {
        return feedAd;
    }

    @Override
    public int getEcpm() {
        return TtAdUtils.getAdPrice(feedAd);
    }

    @Override
    public void destroy() {
        feedAd = null;
        super.destroy();
    }
}
