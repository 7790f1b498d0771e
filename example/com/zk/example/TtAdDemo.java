package com.zk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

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
import com.ixtavio.mobad.common.NetworkHelper;
import com.ixtavio.mobad.common.device.DeviceInfo;
import com.ixtavio.mobad.tt.TtAdCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The ad framework's part for the Pangle adapter: create TtAdCreator, check providers, init, then create, load and
 * show one ad of each kind, printing the listener calls. Run with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class TtAdDemo {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdService service = new AdService(new PrivacyController(true, true, true, "demo-oaid"));
        TtAdCreator creator = new TtAdCreator(new DeviceInfo(), new NetworkHelper(), service.getPrivacyConfig(), service);
        System.out.println("[tt-demo] checkProviders ok=" + creator.checkProviders(activity).ok);

        CountDownLatch inited = new CountDownLatch(1);
        creator.initSdk(activity, "5001", "ZK demo", "source-1", true, new InitListener() {
            @Override
            public void onSuccess() {
                System.out.println("[tt-demo] initSdk onSuccess");
                inited.countDown();
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("[tt-demo] initSdk onFailed " + msg);
                inited.countDown();
            }
        });
        inited.await(5, TimeUnit.SECONDS);

        SplashAd splash = creator.createSplashAd(activity, "5001", "splash-1", new SplashParams(), new Printer("splash"));
        splash.loadAd();
        idle();
        activity.setContentView(splash.getView());
        idle();
        splash.getView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        ActivitySplashAd activitySplash = creator.createActivitySplashAd(activity, "5001", "splash-2",
                new SplashParams(), new Printer("activity splash"));
        InterstitialAd interstitial = creator.createInterstitialAd(activity, "5001", "inter-1",
                new InterstitialParams(), new Printer("interstitial"));
        InterstitialVideoAd video = creator.createInterstitialVideoAd(activity, "5001", "inter-2", false,
                new Printer("interstitial video"));
        RewardVideoAd reward = creator.createRewardVideoAd(activity, "5001", "reward-1", false,
                new Printer("reward video"));
        activitySplash.loadAd();
        interstitial.loadAd();
        video.loadAd();
        reward.loadAd();
        idle();
        activitySplash.showAd();
        interstitial.showAd();
        video.showAd();
        reward.showAd(activity);
        idle();

        BannerParams card = new BannerParams();
        card.width = 410;
        card.height = 140;
        for (BannerParams size : new BannerParams[]{null, card}) {
            BannerAd banner = creator.createBannerAd(activity, "5001", "banner-1", false, size,
                    new Printer(size == null ? "banner" : "card banner"));
            banner.loadAd();
            idle();
            activity.setContentView(banner.getView());
            idle();
            ViewGroup adView = (ViewGroup) ((ViewGroup) banner.getView()).getChildAt(0);
            adView.performClick();
            adView.getChildAt(size == null ? 0 : adView.getChildCount() - 1).performClick(); // its close button
            banner.destroy();
        }

        NativeAdvanceAd nativeAd = creator.createNativeAdvanceAd(activity, "5001", "native-1", 320, 180,
                new Printer("native"), service.getPrivacyConfig());
        nativeAd.loadAd();
        idle();
        System.out.println("[tt-demo] native title=" + nativeAd.getTitle() + " image=" + nativeAd.getImageUrl());
        FrameLayout container = new FrameLayout(activity);
        Button button = new Button(activity);
        container.addView(button);
        nativeAd.bindToView(container, Collections.singletonList(button));
        activity.setContentView(container);
        idle();
        button.performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints every listener call with the ad's kind. */
    private static class Printer implements SplashAdListener, InterstitialAdListener, InterstitialVideoAdListener,
            RewardVideoAdListener, BannerAdListener, NativeAdvanceListener {
        private final String kind;

        Printer(String kind) {
            this.kind = kind;
        }

        private void print(String call) {
            System.out.println("[tt-demo] " + kind + " " + call);
        }

        @Override
        public void onAdReady() {
            print("onAdReady");
        }

        @Override
        public void onAdFailed(int code, String msg) {
            print("onAdFailed " + code + " " + msg);
        }

        @Override
        public void onAdShow() {
            print("onAdShow");
        }

        @Override
        public void onAdClick() {
            print("onAdClick");
        }

        @Override
        public void onAdClose() {
            print("onAdClose");
        }

        @Override
        public void onReward() {
            print("onReward");
        }
    }
}
