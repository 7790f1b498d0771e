// Stand-in for the ad framework (com.ixtavio.mobad.ad): an interstitial as the host holds it.
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialAd {

    boolean loadAd();

    void showAd();

    void destroy();
}
