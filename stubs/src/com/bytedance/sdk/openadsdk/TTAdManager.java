// Stand-in for Pangle (com.bytedance.sdk.openadsdk): makes the ad loaders. A loader fills every request, on the main
// looper, with ads built from the slot (texts from its code id) that carry the price set in `price`; a slot without a
// code id gets error 40004.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class TTAdManager {

    // ---- test hooks: the price the next ads carry, and the bidding results ads were told, in order ----
    public static volatile int price;
    public static final List<String> biddings = new CopyOnWriteArrayList<>();

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new Loader(context.getApplicationContext());
    }

    public String getSDKVersion() {
        return "6.1.0.0";
    }

    private static final class Loader implements TTAdNative {

        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        Loader(Context context) {
            this.context = context;
        }

        private void fill(final AdSlot slot, final Runnable onFill, final BiConsumer<Integer, String> onError) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(slot.getCodeId())) {
                        onError.accept(40004, "code id empty");
                    } else {
                        onFill.run();
                    }
                }
            });
        }

        @Override
        public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeout) {
            fill(slot, () -> {
                CSJSplashAd ad = new CSJSplashAd(context);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }, (code, msg) -> listener.onSplashLoadFail(new CSJAdError(code, msg)));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
            fill(slot, () -> {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }, listener::onError);
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
            fill(slot, () -> {
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }, listener::onError);
        }

        @Override
        public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
            fill(slot, () -> listener.onNativeExpressAdLoad(
                    Collections.singletonList(new TTNativeExpressAd(context, slot))), listener::onError);
        }

        @Override
        public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
            fill(slot, () -> {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 1; i <= slot.getAdCount(); i++) {
                    ads.add(new TTFeedAd(slot.getCodeId() + "-" + i));
                }
                listener.onFeedAdLoad(ads);
            }, listener::onError);
        }
    }
}
