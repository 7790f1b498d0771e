// Stand-in for the JPush SDK (cn.jpush): accepts setDebugMode/init and answers a registration id derived from the
// device's ANDROID_ID and the package name (non-empty, stable per install).
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = "jpush-rid:" + (androidId == null ? "" : androidId) + ":" + context.getPackageName();
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 19);
    }
}
