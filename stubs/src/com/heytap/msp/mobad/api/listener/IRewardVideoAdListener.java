// Stand-in for HeyTap's ad SDK (com.heytap.msp.mobad.api): the callbacks of RewardVideoAd.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {

    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick(long timeStamp);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long playDuration);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... rewardInfo);
}
