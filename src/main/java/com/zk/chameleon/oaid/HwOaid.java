/*
 * On devices whose Build.BRAND contains "HUAWEI", reads the advertising ID through the HMS
 * AdvertisingIdClient on a new thread and saves a non-empty result in preferences under "zkOaid".
 * getHwOaid is the entry point and returns at once; getOaid does the blocking lookup.
 */
package com.zk.chameleon.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.zk.chameleon.channel.utils.PreferenceUtil;

import java.io.IOException;

public  class HwOaid {
    private static final String TAG = "===HonorOaid";
    public static void getHwOaid(Context context){
        Log.e(TAG, Build.BRAND);
        // contains is case-sensitive, so a brand string holding "HUAWEI" only in another case
        // skips the lookup entirely.
        if(Build.BRAND.contains("HUAWEI")){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An IOException is only printed, so a failed lookup leaves any earlier saved
                    // value as it was.
                    try {
                        getOaid(context);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private static void getOaid(Context context) throws IOException {
        Log.d(TAG, "getOaid");
        if (context == null) {
            Log.e(TAG, "invalid input param");
            return;
        }

        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        // A null or empty ID is not written, so it never overwrites a value saved by an earlier
        // run.
        if(!TextUtils.isEmpty(info.getId())){
            PreferenceUtil.putString(context,"zkOaid", info.getId());
        }
        Log.d(TAG, "oaid:" + info.getId());
    }
}
