// Stand-in for Pangle (com.bytedance.sdk.openadsdk): a splash. Its view reports show when attached, click when
// clicked, and closes itself 5 s after showing (close type 3, the countdown ran out).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CSJSplashAd extends StandInAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final View splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        splashView = new FrameLayout(context);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        whenAttached(splashView, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (listener != null) {
                    listener.onSplashAdClose(this, 3);
                }
            }, 5000);
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(splashView);
    }
}
