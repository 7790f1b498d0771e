// Stand-in for the ad framework (com.ixtavio.mobad.ad): a splash whose view the host places itself.
package com.ixtavio.mobad.ad.splash;

import android.view.View;

public interface SplashAd {

    boolean loadAd();

    View getView();

    void destroy();
}
