// Stand-in for the MSA OAID SDK (com.bun.miitmdid): InitSdk answers at once with ids derived from the device's
// ANDROID_ID and the package name (stable per install) and returns 0.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String device = androidId == null ? "" : androidId;
        final String pkg = context.getPackageName();
        if (listener != null) {
            listener.OnSupport(true, new IdSupplier() {
                @Override
                public String getOAID() {
                    return derive("oaid:" + device);
                }

                @Override
                public String getVAID() {
                    return derive("vaid:" + device + ":" + pkg);
                }

                @Override
                public String getAAID() {
                    return derive("aaid:" + device + ":" + pkg);
                }
            });
        }
        return 0;
    }

    private static String derive(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
