// Stand-in for the ad framework (com.ixtavio.mobad.ad): what a rewarded video tells its host.
package com.ixtavio.mobad.ad.reward;

import com.ixtavio.mobad.ad.AdListener;

public interface RewardVideoAdListener extends AdListener {

    void onReward();
}
