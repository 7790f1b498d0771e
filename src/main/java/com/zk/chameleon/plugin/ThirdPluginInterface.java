/*
 * Contract a third-party plugin implements so the host can drive it. It covers application startup
 * hooks, Activity lifecycle and result callbacks passed through from the host, and channel
 * operations (init, login, pay, exit, logout) that report through a ZKChannelUnionCallBack. The
 * interface puts no order on the calls; it only declares them.
 */
package com.zk.chameleon.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zk.chameleon.channel.ZKAgentPayInfo;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.ZKChannelUserInfo;

import org.json.JSONObject;

public interface ThirdPluginInterface {

    /**
     * 初始化方法，在Appliction中attachBaseContext中执行
     */
    void appAttachBaseContext(Context mContext);

    /**
     * 初始化方法，在Appliction中onCreate执行
     */
    void appCreate(Context mContext);

    /**
     * 注销方法
     */
    void logout(Context context, ZKChannelUnionCallBack listener);

    /**
     * These lifecycle hooks mirror the host Activity methods of the same name and receive the
     * activity they came from.
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * 前后台切换时触发
     *
     * @param activity
     */
    void onRestart(Activity activity);

    /**
     * Unlike the lifecycle hooks, these three receive no Activity, so an implementation that needs
     * one must keep it from an earlier call.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 屏幕方向改变时调用
     * @param newConfig
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * Channel operations report their outcome through the callback passed in; login's callback is
     * typed to deliver a JSONObject.
     */
    void init(Context context, ZKChannelUnionCallBack unionCallBack);

    void login(Context context, ZKChannelUnionCallBack<JSONObject> unionCallBack);

    void pay(final Context context, ZKAgentPayInfo payInfo, ZKChannelUnionCallBack unionCallBack);

    void exit(Context context, ZKChannelUnionCallBack exitCallBack);

    /**
     * Takes user info and no callback, so nothing is reported back to the caller.
     */
    void onLoginRsp(final Context context, ZKChannelUserInfo userInfo);
}
