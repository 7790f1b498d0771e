// Stand-in for the ad framework (com.ixtavio.mobad.ad): an interstitial video as the host holds it.
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialVideoAd {

    boolean loadAd();

    void showAd();

    void destroy();
}
