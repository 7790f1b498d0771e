// Stand-in for Huawei's advertising-id client (com.huawei.hms.ads.identifier): answers an OAID derived from the
// device's ANDROID_ID, so it is stable per install.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (context == null) {
            throw new IOException("context is null");
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = "hms-oaid:" + (androidId == null ? "" : androidId);
        return new Info(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
    }

    public static class Info {

        private final String id;

        private Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
