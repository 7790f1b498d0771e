// Stand-in for HeyTap's ad SDK (com.heytap.msp.mobad.api): a reward video that loads when asked (fails only without a
// position id) and plays through at once: start, reward, complete, close with the elapsed milliseconds.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {

    private static volatile RewardVideoAd lastCreated;

    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
        lastCreated = this;
    }

    public void loadAd(RewardVideoAdParams params) {
        if (destroyed) {
            listener.onAdFailed(-1, "ad destroyed");
            return;
        }
        if (TextUtils.isEmpty(posId) || "0".equals(posId)) {
            listener.onAdFailed(-1, "posId empty");
            return;
        }
        ready = true;
        listener.onAdSuccess();
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showAd() {
        if (!isReady()) {
            listener.onVideoPlayError("ad not ready");
            return;
        }
        ready = false;
        long start = SystemClock.elapsedRealtime();
        listener.onVideoPlayStart();
        listener.onReward();
        listener.onVideoPlayComplete();
        listener.onVideoPlayClose(SystemClock.elapsedRealtime() - start);
    }

    public void destroyAd() {
        destroyed = true;
        ready = false;
    }

    // ---- test hooks ----

    /** The user taps the ad. */
    public void click() {
        if (!destroyed) {
            listener.onAdClick(System.currentTimeMillis());
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public String getPosId() {
        return posId;
    }

    public static RewardVideoAd getLastCreated() {
        return lastCreated;
    }
}
