// Stand-in for the ad framework (com.ixtavio.mobad.ad): a splash shown over the activity's content.
package com.ixtavio.mobad.ad.splash;

public interface ActivitySplashAd {

    boolean loadAd();

    void showAd();

    void destroy();
}
