// Stand-in for the JiGuang core SDK (cn.jiguang): accepts the privacy authorization the app grants.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
