// Stand-in for the ad framework (com.ixtavio.mobad.ad): a rewarded video as the host holds it.
package com.ixtavio.mobad.ad.reward;

import android.app.Activity;

public interface RewardVideoAd {

    boolean loadAd();

    void showAd(Activity activity);

    void destroy();
}
