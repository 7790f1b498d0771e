/*
 * Reads string settings from the app's manifest meta-data and caches each one in a static field. A
 * getter asks getMetaData only while its cache is null. So a missing key is looked up again on
 * every call, while a found value is kept for the life of the process. getMetaData returns null
 * when the package can't be found, when the app has no meta-data, or when the key is absent.
 */
package com.zk.chameleon.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class ZKChannelSdkInfo {
    private static final String AGENT_ZK_GameID = "ZKFX_GAMEID";
    private static final String AGENT_ZK_ChannelID = "ZKFX_CHLID";
    private static final String AGENT_ZK_PackageID = "ZKFX_PACKID";
    private static final String AGENT_ZK_CHANNEL_NAME = "ZKFX_CHANNEL_CLASS";
    private static final String UNION_ZK_APP_STORE_TYPE ="ZK_APP_STORE_TYPE";

    private static String game_id;
    private static String channel_id;
    private static String package_id;

    private static String mChannelAppStoreType;
    private static String mChannelCommonProject;

    /**
     * Returns the ZK_APP_STORE_TYPE meta-data entry, whatever the method name suggests.
     */
    protected static String getOPAppSecret(Context ctx) {
        if(mChannelAppStoreType == null) {
            mChannelAppStoreType = getMetaData(ctx, UNION_ZK_APP_STORE_TYPE);
        }
        return mChannelAppStoreType;
    }

    protected static String getChannelProject(Context ctx){
        if (mChannelCommonProject == null){
            mChannelCommonProject = getMetaData(ctx, AGENT_ZK_CHANNEL_NAME);
        }
        return mChannelCommonProject;
    }

    public static String getAgentChannelID(Context ctx) {
        if(channel_id == null) {
            channel_id = getMetaData(ctx, AGENT_ZK_ChannelID);
        }
        return channel_id;
    }

    public static String getAgentGameID(Context ctx) {
        if(game_id == null) {
            game_id = getMetaData(ctx, AGENT_ZK_GameID);
        }
        return game_id;
    }

    public static String getAgentPackageID(Context ctx) {
        if(package_id == null) {
            package_id = getMetaData(ctx, AGENT_ZK_PackageID);
        }
        return package_id;
    }

    private static String getMetaData(Context context, String key) {
        ApplicationInfo applicationInfo;
        try {
            // GET_META_DATA is needed here, or applicationInfo.metaData would not be filled in.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Constants.TAG, "sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return null;
        }

        if (applicationInfo.metaData != null) {
            Object value = applicationInfo.metaData.get(key);
            // Non-string manifest values become text, so an integer 1001 stored under the key
            // comes back as "1001".
            return value == null ? null : String.valueOf(value);
        }else {
            Log.w(Constants.TAG, "sdkinfo metaData is null");
        }
        return null;
    }
}
