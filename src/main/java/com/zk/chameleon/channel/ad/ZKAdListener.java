/*
 * Callbacks a host receives for reward-video ad setup, loading, display, clicks, closing and
 * rewards.
 */
package com.zk.chameleon.channel.ad;

public interface ZKAdListener {

    void onAdReady();
    void onAdLoadFailed(String msg);
    void onAdShow();
    void onAdShowError(String msg);
    void onAdClick();
    void onAdClose();
    void onAdRewarded(double rewardMoneyAmount);
}
