// Stand-in for Pangle (com.bytedance.sdk.openadsdk): init keeps the config; start makes the SDK ready when the config
// has an app id, else fails with 4000.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;
    private static volatile boolean ready;

    private TTAdSdk() {
    }

    public static boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        ready = false;
        return true;
    }

    public static void start(Callback callback) {
        if (config == null || TextUtils.isEmpty(config.getAppId())) {
            callback.fail(4000, "appId empty");
            return;
        }
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    // ---- test hook: the config of the last init ----
    public static TTAdConfig getConfig() {
        return config;
    }
}
