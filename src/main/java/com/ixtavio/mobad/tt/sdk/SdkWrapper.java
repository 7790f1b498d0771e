package com.ixtavio.mobad.tt.sdk;

import android.content.Context;

import com.ixtavio.mobad.ad.service.AdService;

public class SdkWrapper {

    public AdNative createAdNative(Context context, AdService adService, SdkKey key) {
        return new AdNative(context, adService, key);
    }
}
