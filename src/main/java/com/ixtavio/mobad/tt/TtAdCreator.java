/*
 * Adapts the TTAdSdk to the AdCreatorApi creator contract. checkProviders verifies the two
 * manifest content providers and caches the verdict. initSdk builds a TTAdConfig and runs
 * SdkManager init and start on TtExecutor. Each create method then builds a format adapter around
 * an AdNative that the shared sdkWrapper makes for an (appId, posId) key. Every create method that
 * builds an ad returns null while sdkWrapper is still null, so initSdk has to run first.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtavio.mobad.ad.AdCreatorApi;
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
import com.ixtavio.mobad.ad.splash.ActivitySplashAd;
import com.ixtavio.mobad.ad.splash.SplashAd;
import com.ixtavio.mobad.ad.splash.SplashAdListener;
import com.ixtavio.mobad.ad.splash.SplashParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class TtAdCreator extends AdCreatorApi.AdCreator {
    private static final String TAG = "TTAdCreator";
    /**
     * Shared by every adapter built here; it supplies the privacy config, the personalization flag
     * and the ad config. initSdk does nothing while it is null.
     */
    private com.ixtavio.mobad.ad.service.AdService adService;
    private com.ixtavio.mobad.common.device.DeviceInfo deviceInfo;
    private com.ixtavio.mobad.common.NetworkHelper networkHelper;
    private com.ixtavio.mobad.ad.privacy.PrivacyController privacyController;

    /**
     * Non-null means initSdk already ran: later initSdk calls return early and create methods go
     * ahead. It is set synchronously in initSdk and set again in the start success callback.
     */
    private com.ixtavio.mobad.tt.sdk.SdkWrapper sdkWrapper;
    private String sourceId;

    /**
     * Cached verdict of checkProviders, failures included, so this instance never re-checks the
     * manifest.
     */
    private AdCreatorApi.CheckResult initResult;
    /**
     * 1000 * 60 * 10 = 600000 ms, which is ten minutes. It is the timeout handed to the
     * interstitial, interstitial video and reward adapters.
     */
    private final int defaultTimeoutMs = 1000 * 60 * 10;
    private final int cacheTimeoutMs = 600000;
    private final int loadTimeoutMs = 600000;


    public TtAdCreator(com.ixtavio.mobad.common.device.DeviceInfo deviceInfo,
                       com.ixtavio.mobad.common.NetworkHelper networkHelper,
                       com.ixtavio.mobad.ad.privacy.PrivacyController privacyController,
                       com.ixtavio.mobad.ad.service.AdService adService) {
        this.adService = adService;
        this.deviceInfo = deviceInfo;
        this.networkHelper = networkHelper;
        this.privacyController = privacyController;
    }

    @Override
    public AdCreatorApi.CheckResult checkProviders(Context context) throws IllegalStateException {
        if (initResult != null) {
            return initResult;
        }
        String msg = "";
        if(!(com.ixtavio.mobad.common.util.ProviderUtils.hasProvider(context, Uri.parse("content://" + context.getPackageName() + ".TTMultiProvider")))) {
            msg = "has not config provider in manifest: com.bytedance.sdk.openadsdk.multipro.TTMultiProvider";
            initResult = new AdCreatorApi.CheckResult(false,msg);
        } else if(!(com.ixtavio.mobad.common.util.ProviderUtils.hasProvider(context, Uri.parse("content://" + context.getPackageName() + ".TTFileProvider")))) {
            msg = "has not config provider in manifest: com.bytedance.sdk.openadsdk.TTFileProvider";
            initResult = new AdCreatorApi.CheckResult(false,msg);
        } else {
            initResult = new AdCreatorApi.CheckResult(true,msg);
        }

        return initResult;
    }

    /**
     * Returns a one-element JSON array: false gives [{"name":"personal_ads_type","value":"0"}] and
     * true gives value "1". If JSON building throws, the error is logged and the empty string is
     * returned, and initSdk checks for that.
     */
    private static String buildPersonalAdsData(boolean enable) {
        String data = "";
        try {
            JSONArray array = new JSONArray();
            JSONObject setting = new JSONObject();
            setting.put("name", "personal_ads_type");
            setting.put("value", (enable) ? "1" : "0");
            array.put(setting);
            data = array.toString();
        } catch (Exception e) {
            com.ixtavio.cmn.an.log.LogTool.infoWithError(TAG, "", e);
        }
        return data;
    }

    @Override
    public void initSdk(final  Context context, String appId, String appName, String sourceId,boolean bDebug,
                        final com.ixtavio.mobad.ad.InitListener listener) {

        // A repeat call returns without touching the listener, so its callbacks never fire for
        // that call.
        if(sdkWrapper != null){
            com.ixtavio.cmn.an.log.LogTool.info(TAG,"init appId but inited");
            return ;
        }

        // Returns silently with the listener never called, because the config below needs
        // adService for privacy and personalization settings.
        if(adService == null){
            com.ixtavio.cmn.an.log.LogTool.info(TAG,"init but service null");
            return ;
        }
        com.ixtavio.cmn.an.log.LogTool.info(TAG,"init appId:"+appId);

        com.ixtavio.mobad.tt.sdk.SdkKey.setDefaultAppId(appId);
        // Baseline for the elapsed-time figure logged on success.
        final long startTime = SystemClock.elapsedRealtime();
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
        .appId(appId)
        .useTextureView(false)
        .appName(appName)
        .titleBarTheme(1)
        .allowShowNotify(true) //是否允许sdk展示通知栏提示
        .debug(bDebug)
        .directDownloadNetworkType(4)//允许直接下载的网络状态
        .supportMultiProcess(true)
        .customController(new TtCustomController(adService.getPrivacyConfig()));

        // The custom data is attached only when personalization is off, so the value sent here is
        // always "0".
        if(!adService.isPersonalizedAdEnabled()) {
            final String data = buildPersonalAdsData(adService.isPersonalizedAdEnabled());
            if(!TextUtils.isEmpty(data)) {
                builder.data(data);
                com.ixtavio.cmn.an.log.LogTool.info(TAG, "custom data:"+data);
            }
        }

        // The config is built on the caller's thread, while SDK init and start run later on
        // TtExecutor.
        final TTAdConfig config = builder.build();
        com.ixtavio.mobad.tt.TtExecutor.execute(new Runnable() {
            @Override
            public void run() {
                com.ixtavio.mobad.tt.sdk.SdkManager.init(context, config,adService, com.ixtavio.mobad.tt.sdk.SdkKey.create(
                        "", ""));

                com.ixtavio.mobad.tt.sdk.SdkManager.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        com.ixtavio.cmn.an.log.LogTool.debug(TAG, "success: " + com.ixtavio.mobad.tt.sdk.SdkManager.isReady(
                                adService, com.ixtavio.mobad.tt.sdk.SdkKey.create("", ""))
                                + ", time =" + (SystemClock.elapsedRealtime() - startTime));
                        // The listener is notified before sdkWrapper is reassigned on the next
                        // line, so code in onSuccess sees the value stored synchronously by
                        // initSdk.
                        listener.onSuccess();
                        sdkWrapper = com.ixtavio.mobad.tt.sdk.SdkManager.getWrapper(
                        );
                    }

                    @Override
                    public void fail(int code, String message) {
                        String msg = "fail:  code = " + code + " msg = " + message;
                        com.ixtavio.cmn.an.log.LogTool.debug(TAG, msg);
                        // The failure text carries both the SDK code and message. sdkWrapper is
                        // not cleared here.
                        listener.onFailed(msg);
                    }
                },adService,com.ixtavio.mobad.tt.sdk.SdkKey.create("", ""));

            }
        });

        // Runs right after scheduling, possibly before the runnable above has run and whatever
        // start reports. From here on, create methods no longer return null for want of init.
        sdkWrapper = com.ixtavio.mobad.tt.sdk.SdkManager.getWrapper();
        // Stored only when both guards passed, and forwarded to native advance adapters.
        this.sourceId = sourceId;
    }

    @Override
    public void release() {

    }

    /**
     * Always returns null, so callers get no native template ad from this creator.
     */
    @Override
    public NativeTemplateAd createNativeTemplateAd(Context context, String posId, String sourceId, NativeTemplateParams config) {

        return null;
    }

    /**
     * Returns null before init or when either image dimension is zero or negative. Note the
     * adapter takes height before width, and it gets the privacyController parameter, not the
     * field.
     */
    @Override
    public NativeAdvanceAd createNativeAdvanceAd(Context context, String appId, String posId, int imageWidthDp,
                                   int imageHeightDp,
                                   final NativeAdvanceListener listener, com.ixtavio.mobad.ad.privacy.PrivacyController privacyController) {
        com.ixtavio.cmn.an.log.LogTool.debug(TAG, "createNativeAdvanceAd posid:"+posId+", imgHeight:"+imageHeightDp+",imgWidth:"+imageWidthDp);

        if(sdkWrapper == null) return null;
        if(imageHeightDp <= 0 ||
            imageWidthDp <=0) {
            return  null;
        }

        return  new TtNativeAdvanceAdapter(
                context, appId,posId, sdkWrapper.createAdNative(context, adService, com.ixtavio.mobad.tt.sdk.SdkKey.create(appId, posId)),
                imageHeightDp,imageWidthDp,sourceId,listener,privacyController, adService.getAdConfig());
    }

    /**
     * Always returns null, so no feed ads come from this creator.
     */
    @Override
    public FeedAd createFeedAd(Context context, FeedImageParams imageParam, String appId, String posId, FeedAdListener listener) {
        return null;
    }

    /**
     * The AdNative is created with the activity itself as context, and the adapter uses the
     * ten-minute default timeout.
     */
    @Override
    public InterstitialAd createInterstitialAd(Activity activity, String appId, String posId, InterstitialParams config, InterstitialAdListener listener) {
        com.ixtavio.cmn.an.log.LogTool.debug(TAG, "createInterstitialAd:" + posId);
        if(sdkWrapper == null) return null;
       return new TtInterstitialAdapter(activity, appId, posId, defaultTimeoutMs,
               sdkWrapper.createAdNative(activity, adService,com.ixtavio.mobad.tt.sdk.SdkKey.create(appId, posId)),listener, adService.getAdConfig());
    }

    /**
     * Unlike the plain interstitial, the AdNative here is created from the application context.
     */
    @Override
    public InterstitialVideoAd createInterstitialVideoAd(Activity activity, String appId, String posId, boolean autoDownloadInMobileNetwork, InterstitialVideoAdListener listener) {
        com.ixtavio.cmn.an.log.LogTool.debug(TAG, "createInterstitialVideoAd:" + posId);
        if(sdkWrapper == null) return  null;
        return  new TtInterstitialVideoAdapter(activity,appId, posId,autoDownloadInMobileNetwork,
                defaultTimeoutMs,sdkWrapper.createAdNative(activity.getApplicationContext(), adService, com.ixtavio.mobad.tt.sdk.SdkKey.create(appId, posId))
                ,listener, adService.getAdConfig());

    }

    /**
     * Returns null before init, for a null context, or when not running in the main process. The
     * last check keeps reward video in one process.
     */
    @Override
    public com.ixtavio.mobad.ad.reward.RewardVideoAd createRewardVideoAd(Context context, String appId, String posId, boolean autoDownloadInMobileNetwork,
                                                     com.ixtavio.mobad.ad.reward.RewardVideoAdListener listener) {
        com.ixtavio.cmn.an.log.LogTool.debug(TAG, "create reward video posId:"+posId+ ", " + sdkWrapper+","+context);
        if(sdkWrapper == null ||
                context == null) return null;
        if(!ProcessChecker.isMainProcess(context)) {
            com.ixtavio.cmn.an.log.LogTool.info(TAG, "trans process not current process");
            return null;
        }
        return new TtRewardVideoAdapter(context, appId, posId, autoDownloadInMobileNetwork, defaultTimeoutMs,
                sdkWrapper.createAdNative(context.getApplicationContext(), adService, com.ixtavio.mobad.tt.sdk.SdkKey.create(appId, posId))
        ,listener, adService.getAdConfig());
    }

    /**
     * The banner gets this creator's own privacyController, deviceInfo and networkHelper fields
     * along with the AdNative.
     */
    @Override
    public BannerAd createBannerAd(Activity activity, String appId,String posId, boolean isSmart, BannerParams size,
                            BannerAdListener listener) {

        com.ixtavio.cmn.an.log.LogTool.debug(TAG, "createBannerAd:" + posId);
        if(sdkWrapper == null)  return null;
        return new TtBannerAd(activity, appId, posId, sdkWrapper.createAdNative(activity, adService, com.ixtavio.mobad.tt.sdk.SdkKey.create(appId, posId)), isSmart,
                size, listener,privacyController,deviceInfo,networkHelper, adService.getAdConfig());
    }

    /**
     * A null config gives null, since the splash timeout is read from config.timeout.
     */
    @Override
    public ActivitySplashAd createActivitySplashAd(Activity activity, String appId, String posId, SplashParams config,
                            SplashAdListener listener) {


        com.ixtavio.cmn.an.log.LogTool.debug(TAG, "createSplashAd:" + posId+","+sdkWrapper+","+config);
        if(sdkWrapper == null)  return null;
        if(config == null) return  null;

           return  new TtSplashAdapter(activity,appId, posId,config.timeout,
                config,sdkWrapper.createAdNative(activity,
                        adService, com.ixtavio.mobad.tt.sdk.SdkKey.create(appId, posId)),listener,adService.getAdConfig());
    }

    /**
     * Same path as createActivitySplashAd, but it takes a plain Context, and the adapter is
     * returned as a SplashAd.
     */
    @Override
    public SplashAd createSplashAd(Context context, String appId ,String posId, SplashParams config,
                            SplashAdListener listener){

        com.ixtavio.cmn.an.log.LogTool.debug(TAG, "createSplashAd:" + posId+","+sdkWrapper+","+config);
        if(sdkWrapper == null)  return null;
        if(config == null) return  null;

        return new TtSplashAdapter(context, appId,posId,config.timeout,
                config, sdkWrapper.createAdNative(context,
                adService,com.ixtavio.mobad.tt.sdk.SdkKey.create(appId, posId)),listener,adService.getAdConfig());
    }
}
