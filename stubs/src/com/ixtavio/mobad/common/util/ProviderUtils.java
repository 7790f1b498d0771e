// Stand-in for the ad framework (com.ixtavio.mobad.common.util): whether the app declares a content provider.
package com.ixtavio.mobad.common.util;

import android.content.Context;
import android.net.Uri;

public final class ProviderUtils {

    private ProviderUtils() {
    }

    public static boolean hasProvider(Context context, Uri uri) {
        return context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) != null;
    }
}
