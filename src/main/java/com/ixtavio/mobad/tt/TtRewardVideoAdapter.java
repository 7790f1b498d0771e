package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixtavio.mobad.ad.reward.RewardVideoAd;
import com.ixtavio.mobad.ad.reward.RewardVideoAdListener;

/**
 * csj 激励视频
 * */
public class TtRewardVideoAdapter extends TtBaseAdapter implements RewardVideoAd {
    private final boolean autoDownloadInMobileNetwork;
    private final int timeoutMs;
    private final RewardVideoAdListener listener;
    private TTRewardVideoAd rewardVideoAd;

    public TtRewardVideoAdapter(Context context, String appId, String posId, boolean autoDownloadInMobileNetwork,
                                int timeoutMs, com.ixtavio.mobad.tt.sdk.AdNative adNative,
                                RewardVideoAdListener listener, com.ixtavio.mobad.ad.service.AdService adService) {
        super(context, appId, posId, adNative, listener, adService);
        this.autoDownloadInMobileNetwork = autoDownloadInMobileNetwork;
        this.timeoutMs = timeoutMs;
        this.listener = listener;
    }

    @Override
    protected void load(TTAdNative ttAdNative, AdSlot.Builder slot) {
        ttAdNative.loadRewardVideoAd(slot.build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                onLoadFailed(code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                onLoaded();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardVideoAd == null) {
            notifyLoadFailed(-1, com.ixtavio.mobad.ad.AdError.getMessage(-1));
            return;
        }
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
            public void onVideoError() {
                notifyLoadFailed(-1, com.ixtavio.mobad.ad.AdError.getMessage(-1));
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                if (isRewardValid && 5 != getState()) {
                    listener.onReward();
                }
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    protected TTClientBidding getBidding() {
        return rewardVideoAd;
    }

    @Override
    public int getEcpm() {
        return TtAdUtils.getAdPrice(rewardVideoAd);
    }

    @Override
    public void destroy() {
        rewardVideoAd = null;
        super.destroy();
    }
}
