// Stand-in for the ad framework (com.ixtavio.mobad.ad): what an interstitial tells its host.
package com.ixtavio.mobad.ad.interstitial;

import com.ixtavio.mobad.ad.AdListener;

public interface InterstitialAdListener extends AdListener {
}
