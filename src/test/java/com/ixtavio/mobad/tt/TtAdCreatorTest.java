package com.ixtavio.mobad.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.ixtavio.mobad.ad.AdCreatorApi;
import com.ixtavio.mobad.ad.InitListener;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.banner.BannerParams;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialParams;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAd;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceListener;
import com.ixtavio.mobad.ad.privacy.PrivacyController;
import com.ixtavio.mobad.ad.reward.RewardVideoAd;
import com.ixtavio.mobad.ad.reward.RewardVideoAdListener;
import com.ixtavio.mobad.ad.service.AdService;
import com.ixtavio.mobad.ad.splash.ActivitySplashAd;
import com.ixtavio.mobad.ad.splash.SplashAd;
import com.ixtavio.mobad.ad.splash.SplashAdListener;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.base.BaseAd;
import com.ixtavio.mobad.common.NetworkHelper;
import com.ixtavio.mobad.common.device.DeviceInfo;
import com.ixtavio.mobad.tt.sdk.SdkKey;
import com.ixtavio.mobad.tt.sdk.SdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TtAdCreatorTest {

    private static final String APP_ID = "5001";
    private final StringBuilder events = new StringBuilder();
    private final Recorder rec = new Recorder();
    private AdService service;
    private TtAdCreator creator;
    private Activity activity;
    private String initResult;

    @Before
    public void setUp() throws Exception {
        TTAdManager.price = 0;
        TTAdManager.biddings.clear();
        service = new AdService(new PrivacyController(false, true, false, "oaid-1"));
        service.personalized = false;
        activity = Robolectric.setupActivity(Activity.class);
        creator = newCreator();
        initResult = init(creator, APP_ID);
    }

    @Test
    public void checkProvidersFindsBothAndNamesTheMissingOne() {
        assertTrue(creator.checkProviders(activity).ok);
        shadowOf(activity.getPackageManager())
                .removeProvider(new ComponentName(activity, "com.bytedance.sdk.openadsdk.TTFileProvider"));
        AdCreatorApi.CheckResult missing = newCreator().checkProviders(activity);
        assertFalse(missing.ok);
        assertEquals("has not config provider in manifest: com.bytedance.sdk.openadsdk.TTFileProvider", missing.msg);
        assertTrue(creator.checkProviders(activity).ok); // the first answer is kept
    }

    @Test
    public void initConfiguresPangleOnTheExecutorAndReportsFailure() throws Exception {
        assertEquals("ok on tt-executor", initResult);
        assertTrue(SdkManager.isReady(service, SdkKey.create("", "")));
        TTAdConfig config = TTAdSdk.getConfig();
        assertEquals(APP_ID + " demo true true", config.getAppId() + " " + config.getAppName() + " " + config.isDebug()
                + " " + config.isSupportMultiProcess());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", config.getData());
        TTCustomController privacy = config.getCustomController();
        assertEquals("false true false oaid-1", privacy.isCanUseLocation() + " " + privacy.isCanUsePhoneState() + " "
                + privacy.isCanUseAndroidId() + " " + privacy.getDevOaid());

        service.personalized = true;
        assertEquals("fail:  code = 4000 msg = appId empty", init(newCreator(), ""));
        assertNull(TTAdSdk.getConfig().getData());
        assertFalse(SdkManager.isReady(service, SdkKey.create("", "")));
    }

    @Test
    public void splashShowsClicksAndClosesOnCountdown() {
        TTAdManager.price = 30;
        SplashParams params = new SplashParams();
        SplashAd splash = creator.createSplashAd(activity, APP_ID, "splash-1", params, rec);
        assertTrue(splash.loadAd());
        idle();
        activity.setContentView(splash.getView());
        idle();
        splash.getView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("ready show click close ", take());
        assertEquals(30, service.last("reportLoadSuccess").get(4));

        ActivitySplashAd activitySplash = creator.createActivitySplashAd(activity, APP_ID, "splash-2", params, rec);
        activitySplash.loadAd();
        idle();
        activitySplash.showAd();
        idle();
        assertEquals("ready show ", take());
        assertNull(creator.createSplashAd(activity, APP_ID, "splash-3", null, rec));
    }

    @Test
    public void interstitialsPlayWhileTheirLoadIsValid() {
        InterstitialAd ad = creator.createInterstitialAd(activity, APP_ID, "inter-1", new InterstitialParams(), rec);
        ad.showAd();
        ad.loadAd();
        idle();
        ad.showAd();
        InterstitialVideoAd video = creator.createInterstitialVideoAd(activity, APP_ID, "inter-2", false, rec);
        video.loadAd();
        idle();
        video.showAd();
        video.loadAd();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        video.showAd();
        assertEquals("failed:-1:no ad ready show close ready show close ready failed:-1:no ad ", take());
    }

    @Test
    public void rewardVideoRewardsInTheMainProcessOnly() {
        RewardVideoAd ad = creator.createRewardVideoAd(activity, APP_ID, "reward-1", true, rec);
        ad.loadAd();
        idle();
        ad.showAd(activity);
        assertEquals("ready show reward close ", take());

        ApplicationInfo info = activity.getApplicationInfo();
        String mainProcess = info.processName;
        info.processName = mainProcess + ":remote";
        assertNull(creator.createRewardVideoAd(activity, APP_ID, "reward-1", true, rec));
        info.processName = mainProcess;
        assertNull(creator.createRewardVideoAd(null, APP_ID, "reward-1", true, rec));
    }

    @Test
    public void bannerDefaultAndCardStyle() {
        BannerAd banner = creator.createBannerAd(activity, APP_ID, "banner-1", false, null, rec);
        banner.loadAd();
        idle();
        ViewGroup root = (ViewGroup) banner.getView();
        ViewGroup express = (ViewGroup) root.getChildAt(0);
        assertEquals(1, root.getChildCount());
        activity.setContentView(root);
        idle();
        express.performClick();
        express.getChildAt(0).performClick(); // "not interested"
        assertEquals("ready show click close ", take());
        assertEquals(0, root.getChildCount());
        assertTrue(((Map<?, ?>) service.last("reportExpose").get(6)).get("cTransport").toString()
                .matches("transparency-0\\.0;coverRatio-\\d+"));
        assertEquals("tt", service.last("reportClick").get(1));
        assertEquals("tt", service.last("reportClose").get(1));

        BannerParams size = new BannerParams();
        size.width = 410;
        size.height = 140;
        BannerAd card = creator.createBannerAd(activity, APP_ID, "banner-2", false, size, rec);
        card.loadAd();
        idle();
        ViewGroup cardRoot = (ViewGroup) card.getView();
        ViewGroup cardView = (ViewGroup) cardRoot.getChildAt(0);
        assertEquals("Ad banner-2-1", ((TextView) cardView.getChildAt(1)).getText().toString());
        activity.setContentView(cardRoot);
        idle();
        cardView.performClick();
        card.destroy();
        assertEquals(5, ((BaseAd) card).getState());
        assertEquals(0, cardRoot.getChildCount());
        assertEquals("ready show click ", take());
    }

    @Test
    public void bannerVipGateAndPriceFloor() {
        service.vip = true;
        creator.createBannerAd(activity, APP_ID, "banner-3", false, null, rec).loadAd();
        idle();
        assertEquals(Arrays.asList("reportEvent", "event_vip_exercise", Map.of("appId", APP_ID, "sdk", "tt")),
                service.last("reportEvent"));
        service.vip = false;
        service.priceThreshold = 50;
        TTAdManager.price = 49;
        creator.createBannerAd(activity, APP_ID, "banner-3", false, null, rec).loadAd();
        idle();
        assertEquals(Map.of("isBiddingSucWithThreshold", "false"), service.last("reportLoadFailedWithExtras").get(5));
        TTAdManager.price = 50;
        creator.createBannerAd(activity, APP_ID, "banner-3", false, null, rec).loadAd();
        idle();
        assertEquals("failed:-1:no ad failed:-1:no ad ready ", take());
    }

    @Test
    public void nativeAdvanceGivesTextsAndReportsItsViews() {
        assertNull(creator.createNativeAdvanceAd(activity, APP_ID, "native-1", 0, 180, rec, null));
        assertNull(creator.createNativeAdvanceAd(activity, APP_ID, "native-1", 320, -1, rec, null));
        assertNull(creator.createNativeTemplateAd(activity, "native-1", "source-1", null));
        assertNull(creator.createFeedAd(activity, null, APP_ID, "native-1", null));
        NativeAdvanceAd ad = creator.createNativeAdvanceAd(activity, APP_ID, "native-1", 320, 180, rec, null);
        ad.loadAd();
        idle();
        assertEquals("Ad native-1-1|About ad native-1-1|https://ads.pangle.example/image/native-1-1.png",
                ad.getTitle() + "|" + ad.getDesc() + "|" + ad.getImageUrl());
        FrameLayout container = new FrameLayout(activity);
        Button button = new Button(activity);
        container.addView(button);
        ad.bindToView(container, Collections.singletonList(button));
        activity.setContentView(container);
        idle();
        button.performClick();
        assertEquals("ready show click ", take());
    }

    @Test
    public void biddingReportsPriceWinAndLossReasons() {
        TTAdManager.price = 70;
        BannerAd banner = creator.createBannerAd(activity, APP_ID, "banner-4", false, null, rec);
        banner.loadAd();
        InterstitialAd inter = creator.createInterstitialAd(activity, APP_ID, "inter-3", null, rec);
        inter.loadAd();
        idle();
        assertEquals(70, banner.getEcpm());
        assertEquals(70, ((BaseAd) inter).getEcpm());
        banner.sendEvent(BaseAd.EVENT_WIN, "", 0);
        for (int reason : new int[]{1, 2, 7}) {
            banner.sendEvent(BaseAd.EVENT_LOSS, "", reason);
        }
        ((BaseAd) inter).sendEvent(BaseAd.EVENT_LOSS, "", 1);
        assertEquals(Arrays.asList("win(null)", "loss(null,102,null)", "loss(null,2,null)", "loss(null,1,null)",
                "loss(null,102,null)"), TTAdManager.biddings);
    }

    @Test
    public void viewStatsGiveTransparencyAndCoverRatio() {
        View adView = new View(activity);
        View closeView = new View(activity);
        closeView.setAlpha(0.25f);
        activity.setContentView(adView, new ViewGroup.LayoutParams(100, 100));
        idle();
        assertEquals("transparency-0.0;coverRatio-0", TtAdUtils.getViewStats(adView).get("cTransport"));
        assertEquals("transparency-0.75;coverRatio-0", TtAdUtils.getViewStats(closeView, adView).get("cTransport"));
        assertEquals("transparency-0.75;coverRatio-100", TtAdUtils.getViewStats(closeView).get("cTransport"));
    }

    private TtAdCreator newCreator() {
        return new TtAdCreator(new DeviceInfo(), new NetworkHelper(), service.getPrivacyConfig(), service);
    }

    private String init(TtAdCreator adCreator, String appId) throws InterruptedException {
        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        adCreator.initSdk(activity, appId, "demo", "source-1", true, new InitListener() {
            @Override
            public void onSuccess() {
                result[0] = "ok on " + Thread.currentThread().getName();
                done.countDown();
            }

            @Override
            public void onFailed(String msg) {
                result[0] = msg;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String take() {
        String taken = events.toString();
        events.setLength(0);
        return taken;
    }

    private class Recorder implements SplashAdListener, InterstitialAdListener, InterstitialVideoAdListener,
            RewardVideoAdListener, BannerAdListener, NativeAdvanceListener {
        @Override
        public void onAdReady() {
            events.append("ready ");
        }

        @Override
        public void onAdFailed(int code, String msg) {
            events.append("failed:").append(code).append(':').append(msg).append(' ');
        }

        @Override
        public void onAdShow() {
            events.append("show ");
        }

        @Override
        public void onAdClick() {
            events.append("click ");
        }

        @Override
        public void onAdClose() {
            events.append("close ");
        }

        @Override
        public void onReward() {
            events.append("reward ");
        }
    }
}
