/*
 * Wraps the MobAdManager reward-video SDK for a host implementing ZKAdListener. initAd starts the
 * SDK with the manifest app id. adShow builds a fresh RewardVideoAd for the manifest ad slot,
 * loads it, shows it once loaded and forwards SDK events to the listener. The ad and the listener
 * sit in static fields shared by all instances, and releaseAd clears both.
 */
package com.zk.chameleon.channel.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;

public class ZKAdManager {

    /**
     * Shared static ad, replaced by each adShow and cleared by releaseAd.
     */
    private static RewardVideoAd mRewardVideoAd;
    /**
     * Set by initAd; callbacks null-check it, so events after releaseAd are only logged.
     */
    private static ZKAdListener mAdListener;



    /**
     * Init results go to the adListener parameter, not the field, so they still arrive after
     * releaseAd.
     */
    public void initAd(final Context context, final ZKAdListener adListener){
        mAdListener = adListener;

        LogUtil.i("ZKAdManager oaid:"+PreferenceUtil.getString(context,"zkOaid"));
        InitParams initParams = new InitParams.Builder().setDebug(true).build();
        MobAdManager.getInstance().init(context, getMetaData(context, "zk_ad_appId"), initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                LogUtil.i("ZKAdManager","init onSuccess");
                adListener.onAdReady();
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.i("ZKAdManager","init onFailed"+msg);
                adListener.onAdLoadFailed(msg);
            }
        });
    }

    /**
     * Fetches with a 3000 ms timeout and does nothing when there is no ad, so adShow must create
     * one first.
     */
    private void loadVideo() {
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000) // 超时参数，请填写合理值来获取广告，单位：ms
                .build();
        if (null != mRewardVideoAd) {
            mRewardVideoAd.loadAd(rewardVideoAdParams);
        }
    }
    /**
     * After this, a later adShow reaches no listener until initAd sets one again.
     */
    public void releaseAd() {
        LogUtil.i("ZKAdManager","releaseAd");
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        mRewardVideoAd = null;
        mAdListener = null;
    }

    public void adShow(final Activity context){
        LogUtil.i("ZKAdManager","adShow");
        // Destroying the old ad first keeps at most one RewardVideoAd alive.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        mRewardVideoAd = new RewardVideoAd(context, getMetaData(context, "zk_ad_id"), new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                LogUtil.i("ZKAdManager","onAdSuccess");
                // Showing waits for the SDK's readiness flag; when it is not ready, nothing is
                // shown and no listener event fires.
                if (mRewardVideoAd.isReady()) {
                    mRewardVideoAd.showAd();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                LogUtil.i("ZKAdManager","onAdFailed"+msg);
                if (mAdListener != null){
                    mAdListener.onAdLoadFailed(msg);
                }
            }

            // Code and message are joined, so code 5 with msg timeout gives code:5_timeout.
            @Override
            public void onAdFailed(int code, String msg) {
                if (mAdListener != null){
                    mAdListener.onAdLoadFailed("code:"+code+"_"+msg);
                }
                LogUtil.i("ZKAdManager","onAdFailed:code:"+code+"_"+msg);
            }

            @Override
            public void onAdClick(long timeStamp) {
                if (mAdListener != null){
                    mAdListener.onAdClick();
                }
                LogUtil.i("ZKAdManager","onAdClick");
            }

            @Override
            public void onVideoPlayStart() {

                if (mAdListener != null){
                    mAdListener.onAdShow();
                }

                LogUtil.i("ZKAdManager","onVideoPlayStart");

            }

            @Override
            public void onVideoPlayComplete() {
                LogUtil.i("ZKAdManager","onVideoPlayComplete");
            }

            @Override
            public void onVideoPlayError(String msg) {

                if (mAdListener != null){
                    mAdListener.onAdShowError(msg);
                }
                LogUtil.i("ZKAdManager","onVideoPlayError"+msg);
            }

            @Override
            public void onVideoPlayClose(long playDuration) {


                // playDuration is not passed on; the listener only learns that the video closed.
                if (mAdListener != null){
                    mAdListener.onAdClose();
                }
                LogUtil.i("ZKAdManager","onVideoPlayClose");
            }

            @Override
            public void onLandingPageOpen() {
                LogUtil.i("ZKAdManager","onLandingPageOpen");
            }

            @Override
            public void onLandingPageClose() {
                LogUtil.i("ZKAdManager","onLandingPageClose");
            }

            @Override
            public void onReward(Object... rewardInfo) {
                LogUtil.i("ZKAdManager","onReward");
                // Always reports an amount of 1, whatever rewardInfo the SDK supplies.
                if (mAdListener != null){
                    mAdListener.onAdRewarded(1);
                }
            }
        });

        loadVideo();
    }

    /**
     * Reads an application meta-data entry from the manifest; returns null if the package lookup
     * fails or there is no meta-data bundle.
     */
    private String getMetaData(Context context,String key){

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String mtdt = String.valueOf(info.metaData.get(key));
                // String.valueOf turns a null entry into the text null; getInt then returns 0 for
                // an absent key, so a missing entry yields 0.
                if (mtdt.equals("null")){
                    mtdt=String.valueOf(info.metaData.getInt(key));
                }
                return mtdt;
            }
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
