// Stand-in for the JiGuang core SDK (cn.jiguang): records the privacy authorization the app grants.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static volatile Boolean lastAuth;

    public static void setAuth(Context context, boolean auth) {
        lastAuth = auth;
    }

    // ---- test hook: null until setAuth was called ----
    public static Boolean getLastAuth() {
        return lastAuth;
    }
}
