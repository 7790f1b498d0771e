/*
 * Defines the contract each channel integration extends. Subclasses implement init, login,
 * payment, logout, exit, event reporting and every Activity lifecycle hook, and report results
 * through IDispatcherCb callbacks. The base class supplies only three things: a manifest lookup of
 * the app id, a short buy overload that fills role and union defaults before delegating to the
 * full one, and empty defaults for one permission callback and openMiniGame.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ChannelAPI {
    /**
     * Never assigned here, so it stays null until other code sets it; being public and mutable,
     * any holder of the instance can change it.
     */
    public HashMap<String, Object> loginExtra;

    public abstract void init(Activity activity, IDispatcherCb cb);

    public abstract void login(final Activity activity, final IDispatcherCb cb, IAccountActionListener accountActionListener);

    public abstract boolean onLoginRsp(ZKChannelUserInfo userInfo);

    public abstract boolean logReport(Activity activity, InfomationType e, JSONObject info);

    public abstract void exit(final Activity activity, final IDispatcherCb cb);

    public abstract void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The default does nothing. It is distinct from the abstract onRequestPermissionsResult below,
     * which also receives the Activity, so subclasses must implement that one and may override
     * this one.
     */
    public void onRequestPermissionResult(int requestcode, final String[] permissions, final int[] grantResults) {}

    /**
     * Reads the "ZK_APPID" meta-data entry from the app's manifest. Returns null when the package
     * lookup fails, when there is no meta-data, or when the key is absent. Otherwise it
     * stringifies whatever type was stored, so a numeric value 1001 comes back as "1001".
     */
    public String getZKAPPID(Context context) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (appInfo.metaData != null) {
            Object app_id = appInfo.metaData.get("ZK_APPID");
            return app_id == null ? null : String.valueOf(app_id);
        }
        return null;
    }

    public void buy(Activity activity, String orderId, int amount, String notifyUrl, String productId, String productName, int productNum, String productDesc,
                    String roleId, String roleName, String zoneName, String zoneId, String userInfo, IDispatcherCb cb) {
        // Delegates to the full overload with roleLevel "0", vipLevel 0, unionId "0" and unionName
        // "无", passing userInfo and all other arguments through unchanged.
        buy(activity, orderId, amount, notifyUrl, productId, productName, productNum, productDesc,
                roleId, roleName, "0", 0,"0","无",zoneName,
                zoneId,userInfo, cb);
    }

    public abstract void buy(Activity activity, String orderId, int amount, String notifyURL, String productId, String productName, int productNum, String productDesc,
                             String roleId, String roleName, String roleLevel, int vipLevel, String unionId, String unionName, String zoneName,
                             String zoneId, String userInfo, IDispatcherCb cb);

    /**
     * Unlike the two overloads above, this one takes no userInfo, so subclasses must implement it
     * separately.
     */
    public abstract void buy(Activity activity, String orderId, int amount,  String notifyUrl, String productId, String productName,
                             int productNum, String productDesc, String roleId, String roleName, String zoneName,
                             String zoneId, IDispatcherCb cb);


    public abstract void logout(final Activity activity, final IDispatcherCb cb);

    /**
     * Each lifecycle method takes the Activity it is called for and is abstract, so a subclass
     * must implement all of them, even with empty bodies.
     */
    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onStart(Activity activity);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onBackPressed(Activity activity);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public void openMiniGame(Activity activity, Map<String, Object> params) {}
}
