package com.ixtavio.mobad.tt;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;

/**
 * csj 全屏视频插屏，同 TtInterstitialAdapter
 * */
public class TtInterstitialVideoAdapter extends TtInterstitialAdapter implements InterstitialVideoAd {
    private final boolean autoDownloadInMobileNetwork;

    public TtInterstitialVideoAdapter(Activity activity, String appId, String posId, boolean autoDownloadInMobileNetwork,
                                      int timeoutMs, com.ixtavio.mobad.tt.sdk.AdNative adNative,
                                      InterstitialVideoAdListener listener,
                                      com.ixtavio.mobad.ad.service.AdService adService) {
        super(activity, appId, posId, timeoutMs, adNative, listener, adService);
        this.autoDownloadInMobileNetwork = autoDownloadInMobileNetwork;
    }
}
