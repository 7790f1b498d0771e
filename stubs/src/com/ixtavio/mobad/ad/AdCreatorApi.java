// Stand-in for the ad framework (com.ixtavio.mobad.ad): the base an ad network's creator extends, and its
// provider-check result.
package com.ixtavio.mobad.ad;

import android.app.Activity;
import android.content.Context;

import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.banner.BannerParams;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialParams;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;
import com.ixtavio.mobad.ad.nativead.FeedAd;
import com.ixtavio.mobad.ad.nativead.FeedAdListener;
import com.ixtavio.mobad.ad.nativead.FeedImageParams;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAd;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceListener;
import com.ixtavio.mobad.ad.nativead.NativeTemplateAd;
import com.ixtavio.mobad.ad.nativead.NativeTemplateParams;
import com.ixtavio.mobad.ad.privacy.PrivacyController;
import com.ixtavio.mobad.ad.reward.RewardVideoAd;
import com.ixtavio.mobad.ad.reward.RewardVideoAdListener;
import com.ixtavio.mobad.ad.splash.ActivitySplashAd;
import com.ixtavio.mobad.ad.splash.SplashAd;
import com.ixtavio.mobad.ad.splash.SplashAdListener;
import com.ixtavio.mobad.ad.splash.SplashParams;

public class AdCreatorApi {

    public abstract static class AdCreator {

        public abstract CheckResult checkProviders(Context context) throws IllegalStateException;

        public abstract void initSdk(Context context, String appId, String appName, String sourceId, boolean debug,
                                     InitListener listener);

        public abstract void release();

        public abstract NativeTemplateAd createNativeTemplateAd(Context context, String posId, String sourceId,
                                                                NativeTemplateParams config);

        public abstract NativeAdvanceAd createNativeAdvanceAd(Context context, String appId, String posId, int imageWidthDp,
                                                              int imageHeightDp, NativeAdvanceListener listener,
                                                              PrivacyController privacyController);

        public abstract FeedAd createFeedAd(Context context, FeedImageParams imageParam, String appId, String posId,
                                            FeedAdListener listener);

        public abstract InterstitialAd createInterstitialAd(Activity activity, String appId, String posId,
                                                            InterstitialParams config, InterstitialAdListener listener);

        public abstract InterstitialVideoAd createInterstitialVideoAd(Activity activity, String appId, String posId,
                                                                      boolean autoDownloadInMobileNetwork,
                                                                      InterstitialVideoAdListener listener);

        public abstract RewardVideoAd createRewardVideoAd(Context context, String appId, String posId,
                                                          boolean autoDownloadInMobileNetwork,
                                                          RewardVideoAdListener listener);

        public abstract BannerAd createBannerAd(Activity activity, String appId, String posId, boolean isSmart,
                                                BannerParams size, BannerAdListener listener);

        public abstract ActivitySplashAd createActivitySplashAd(Activity activity, String appId, String posId,
                                                                SplashParams config, SplashAdListener listener);

        public abstract SplashAd createSplashAd(Context context, String appId, String posId, SplashParams config,
                                                SplashAdListener listener);
    }

    public static class CheckResult {

        public final boolean ok;
        public final String msg;

        public CheckResult(boolean ok, String msg) {
            this.ok = ok;
            this.msg = msg;
        }
    }
}
