// Stand-in for the ad framework (com.ixtavio.mobad.ad): a self-render native ad the host draws and binds.
package com.ixtavio.mobad.ad.nativead;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface NativeAdvanceAd {

    boolean loadAd();

    String getTitle();

    String getDesc();

    String getImageUrl();

    void bindToView(ViewGroup container, List<View> clickViews);

    void destroy();
}
