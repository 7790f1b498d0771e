// Stand-in for HeyTap's ad SDK (com.heytap.msp.mobad.api): init succeeds unless the app id is missing
// (null, empty or "0", as a missing meta-data value reads).
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    private volatile String appId;

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams, IInitListener listener) {
        if (TextUtils.isEmpty(appId) || "0".equals(appId)) {
            listener.onFailed("appId empty");
            return;
        }
        this.appId = appId;
        listener.onSuccess();
    }

    // ---- test hook: the app id of the last successful init, or null ----
    public String getAppId() {
        return appId;
    }
}
