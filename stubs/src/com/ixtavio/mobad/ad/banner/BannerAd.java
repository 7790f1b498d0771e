// Stand-in for the ad framework (com.ixtavio.mobad.ad): a banner as the host holds it.
package com.ixtavio.mobad.ad.banner;

import android.view.View;

public interface BannerAd {

    boolean loadAd();

    View getView();

    void setScale(int width, int height);

    void destroy();

    int getEcpm();

    void setPrice(int price);

    void sendEvent(int event, String eventInfo, int eventCode);

    void setMode(int mode);
}
