/*
 * Shows a banner by hosting one of two delegates in a RelativeLayout that getView returns. The
 * constructor picks TtStyleCardBanner when the requested size matches the 410:140 ratio, and
 * TtDefaultBanner otherwise. startLoad polls until the SDK is ready for this app and position,
 * then asks the delegate to load. The delegate reports back through BannerCallback, which filters
 * results by VIP state and price threshold, reports to adService and notifies the base listener. A
 * getState() value of 5 stops destroy, polling and close handling.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.banner.BannerParams;
import com.ixtavio.mobad.base.BaseAd;
import com.ixtavio.mobad.common.util.PollingUtils;
import com.ixtavio.mobad.tt.stats.VipStats;

import java.util.HashMap;
import java.util.Map;

public class TtBannerAd extends BaseAd {
    private static final String TAG = "TTBannerAd";
    /**
     * May be null, and that selects the default card.
     */
    private final com.ixtavio.mobad.ad.banner.BannerParams adSize;

    private String appId;
    private String posId;

    private String requestId;
    private long requestTime;

    /**
     * clicked and exposed are reset on every successful load. Reports pass their negation, so only
     * the first click and first exposure per load are flagged as first.
     */
    private boolean clicked = false;
    private boolean exposed = false;

    /**
     * Set from outside through setPrice, zeroed at each startLoad, and sent with click reports.
     */
    private int price;
    private com.ixtavio.mobad.ad.banner.BannerAdListener bannerListener;
    private com.ixtavio.mobad.ad.service.AdService adService;
    private BannerDelegate adDelegate;

    private Context appContext;
    private Handler mainHandler;
    private RelativeLayout rootView;

    /**
     * The 360 default is replaced in the constructor by the screen width in dp, and setScale can
     * replace it again.
     */
    private int scaleWidth = 360;//默认宽度，单位dp
    private String rootViewTag = "mob_tt_rootview_tag";

    private boolean styleCard;
    private CardStyle cardStyle;

    public TtBannerAd(Activity activity, String appId, String posId, com.ixtavio.mobad.tt.sdk.AdNative adNative, boolean autoDownloadInMobileNetwork,
                      BannerParams adSize, BannerAdListener bannerListener,
                      com.ixtavio.mobad.ad.privacy.PrivacyController privacyService,
                      com.ixtavio.mobad.common.device.DeviceInfo deviceService,
                      com.ixtavio.mobad.common.NetworkHelper deviceNetMgrService,
                      com.ixtavio.mobad.ad.service.AdService adService) {
        super(bannerListener);
        this.appContext = activity.getApplicationContext();
        this.adService = adService;
        this.appId = appId;
        this.posId = posId;
        this.bannerListener = bannerListener;
        this.adSize = adSize;

        ScreenUtils.initDisplay(appContext);
        scaleWidth = ScreenUtils.pxToDp(appContext, ScreenUtils.getScreenWidth(appContext));
        mainHandler = new Handler(appContext.getMainLooper());

        rootView = new RelativeLayout(appContext);
        rootView.setTag(rootViewTag);

        // A null size or a zero side gives the default card without calling isStyleCard, which
        // would otherwise divide by the height.
        if(adSize == null || adSize.height == 0 || adSize.width == 0){
            cardStyle = CardStyle.DEFAULT_CARD;
        } else {
            styleCard = isStyleCard(adSize);
            cardStyle = styleCard ? CardStyle.STYLE_CARD : CardStyle.DEFAULT_CARD;
        }

        if(styleCard) {
            adDelegate = new TtStyleCardBanner(appContext, appId, posId, adNative, deviceService,
                    deviceNetMgrService, privacyService, new BannerCallback(), adService);
        } else {
            adDelegate = new TtDefaultBanner(activity, appId, scaleWidth,
                    adSize, posId, adNative, autoDownloadInMobileNetwork, new BannerCallback(), adService);
        }

    }

    /**
     * 410/140 is about 2.93. Float division of exact integers is correctly rounded, so 820x280
     * compares equal to it, but 411x140 does not.
     */
    private float aspectRatio = (float)410/140;
    private boolean isStyleCard(BannerParams adSize) {
        return ((float)adSize.width / adSize.height) == aspectRatio;
    }

    @Override
    public void setScale(int conWidth,int conHeight){
        // Zero or negative widths are ignored, and the height is only logged.
        if(conWidth>0){
            scaleWidth = conWidth;
            adDelegate.setWidth(scaleWidth);
        }
        com.ixtavio.cmn.an.log.LogTool.info("","setScale Params width :"+conWidth+", height:"+conHeight);

    }

    @Override
    public void sendEvent(int event,String eventInfo ,int eventCode) {

        adDelegate.sendEvent(event,eventInfo,eventCode);
    }



    @Override
    public void destroy(){
        // The state is checked before posting and again on the main thread, because destroy may
        // already have run by the time the runnable executes.
        if(5 == getState()){
            return;
        }
        com.ixtavio.mobad.common.util.ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                if(5 == getState()){
                    return;
                }
                // The base state is torn down first, then the hosted views are cleared, and then
                // the delegate is destroyed.
                TtBannerAd.super.destroy();
                if(rootView != null) {
                    rootView.removeAllViews();
                }
                if(adDelegate != null) {
                    adDelegate.destroy();
                }
            }
        });


    }

    @Override
    public void setMode(int mode){
        adDelegate.setMode(mode);
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    protected boolean startLoad(String requestId) {

        // requestId and requestTime are kept in fields because the delayed loader reads them, so a
        // later startLoad before readiness makes that load use the newer values.
        this.requestId = requestId;
        adService.onStartLoad();
        price = 0;
        requestTime = SystemClock.elapsedRealtime();

        // Polls SdkManager.isReady for this app and position key and stops once the state reaches
        // 5. When ready, it loads the delegate and reports a request of type 2. The 600, 10 and
        // true arguments go to PollingUtils as given.
        PollingUtils.waitUntil(600,10,new PollingUtils.Condition(){
            @Override
            public boolean isReady() {
                return  com.ixtavio.mobad.tt.sdk.SdkManager.isReady(adService, com.ixtavio.mobad.tt.sdk.SdkKey.create(appId, posId));
            }

            @Override
            public boolean isCancelled() {
                return (5 == getState());
            }
        },new Runnable() {
            @Override
            public void run() {
                adDelegate.load(TtBannerAd.this.requestId, requestTime);
                adService.reportRequest(appContext, appId, 2);
            }
        },true);
        // Returns true right away, before readiness or loading has happened.
        return true;
    }


    @Override
    public int getEcpm() {
        return adDelegate.getEcpm();
    }

    @Override
    public View getView() {
        // The container stays empty until onLoaded adds the delegate's view.
        return rootView;
    }

    /**
     * Passed to the delegate, so delegate events reach this ad's state, reports and listener.
     */
    public class BannerCallback {

        public boolean isDestroyed(){
            return (5 == getState());
        }

        public void onClose(final String sdkName, final String sdkVersion) {
            // The close is reported at once, while view and delegate teardown is posted to the
            // main thread.
            adService.reportClose(sdkName, sdkVersion);
            com.ixtavio.mobad.common.util.ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(5 == getState()){
                        return;
                    }
                    if(rootView != null) {
                        rootView.removeAllViews();
                    }
                    if(adDelegate != null) {
                        adDelegate.destroy();
                    }
                }
            });

                    // Runs on the caller's thread without waiting for the posted teardown.
                    notifyClosed();
        }
        public void onLoadFailed(String rspData, String sdkName, int nwType,int errorCode,long timeCost, final  String error) {
            adService.reportLoadFailed(rspData, sdkName,nwType, timeCost);
            notifyLoadFailed(errorCode,error);
            com.ixtavio.cmn.an.log.LogTool.debug(TAG, error);
        }

        public void onLoaded(String sdk, String requestId, long timeConsume) {
            // With VIP enabled for type 2, a loaded ad is discarded: it is reported and notified
            // as a failure with code -1, and the view is never attached.
            if (adService.isVipEnabled(2)) {
                adService.reportLoadFailed(appId, requestId, -1, SystemClock.elapsedRealtime() - requestTime);
                adService.reportEvent("event_vip_exercise", VipStats.buildParams(appId));
                notifyLoadFailed(-1, com.ixtavio.mobad.ad.AdError.getMessage(-1));
                com.ixtavio.cmn.an.log.LogTool.debug(TAG, "vip is enable");
                return ;
            }
            long threshold = adService.getPriceThreshold();
            // A threshold of 0 or less disables this check. With threshold 100 and eCPM 80 the
            // load becomes a -1 failure, while eCPM 100 passes.
            if (threshold > 0 && threshold > getEcpm()) {
                Map<String, String> statsMap = new HashMap<String, String>();
                statsMap.put("isBiddingSucWithThreshold", String.valueOf(false));
                adService.reportLoadFailedWithExtras(appId, requestId, -1, SystemClock.elapsedRealtime() - requestTime, statsMap);
                notifyLoadFailed(-1, com.ixtavio.mobad.ad.AdError.getMessage(-1));
                com.ixtavio.cmn.an.log.LogTool.debug(TAG, "price is lower than threshold");
                return ;
            }

            // Clears any previously loaded banner so only one delegate view is hosted, at full
            // width and wrapped height.
            if (rootView.getChildCount() > 0) {
                rootView.removeAllViews();
            }
            rootView.addView(adDelegate.getView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            clicked = false;
            exposed = false;
            adService.reportLoadSuccess(sdk, requestId, timeConsume, getEcpm());
            notifyLoadSuccess();
        }

        public void onExposed(String sdk, String requestId, String adInfo) {
            // The visible ratio and view stats are measured on rootView at exposure time. The
            // listener notification is posted to the main thread, and only when a listener exists.
            adService.reportExpose(sdk, requestId, adInfo, !exposed, com.ixtavio.mobad.common.util.ViewUtils.getVisibleRatio(rootView),TtAdUtils.getViewStats(rootView));
            exposed = true;

            if (bannerListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyExposed();
                    }
                });
            }
        }

        public void onClicked(String sdk, String requestId  ) {
            // The click report carries the price last set through setPrice, or 0 if none was set
            // after startLoad.
            adService.reportClick(sdk, requestId, !clicked, price, TtAdUtils.getViewStats(rootView));
            clicked = true;
            notifyClicked();
        }
    }

    /**
     * styleValue gives each style a fixed number: 0 for the default card and 1 for the style card.
     */
    public enum CardStyle {
        DEFAULT_CARD(0),
        STYLE_CARD(1);

        public int styleValue;

        CardStyle(int value) {
            this.styleValue = value;
        }
    }
}
