/*
 * Singleton that implements the plugin interface itself and passes each call on to every plugin in
 * a static list. Only appAttachBaseContext fills that list. It reads "enableFunc" from the SDK
 * config JSON, and when its "JPush" value is "1" it loads the plugin class by reflection, adds it
 * and passes the attach call on. Every other method loops over the list, so calls made before
 * attach, or after a failed attach, reach no plugin. onStart is the one hook that is not passed
 * on.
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
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPluginManager implements ThirdPluginInterface {

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built manager.
     */
    private static volatile ThirdPluginManager manager;
    /**
     * A copy-on-write list lets the forwarding loops read without locking while attach adds a
     * plugin.
     */
    private static final List<ThirdPluginInterface> pluginsList = new CopyOnWriteArrayList();

    public static ThirdPluginManager getInstance() {
        if (manager == null) {
            synchronized (ThirdPluginManager.class) {
                if (manager == null) {
                    manager = new ThirdPluginManager();
                }
            }
        }
        return manager;
    }

    @Override
    public void appAttachBaseContext(Context base) {
        try {
            // "enableFunc" holds a JSON text, not a nested object, so it is parsed a second time
            // below.
            JSONObject jsObj = SdkInfo.getInstance().getZKConfigJson(base);
            JSONObject enableFuncObj = new JSONObject(jsObj.getString("enableFunc"));
            // getString throws JSONException when "JPush" is missing; the catch below then leaves
            // the list empty.
            String JPush = enableFuncObj.getString("JPush");
            // Only the exact string "1" loads the plugin; "0", "true" or any other value does
            // nothing.
            switch (JPush){
                case "1":
                    LogUtil.d("===ThirdPluginManager", "目前支持的插件有：极光");
                    // The class is named only as a string, so if it is not packaged in the app the
                    // ClassNotFoundException is caught and no plugin is added.
                    Class clz = Class.forName("com.zk.chameleon.plugin.jgplugin.JPlushPlugin");
                    // newInstance needs a public no-argument constructor, or it throws
                    // IllegalAccessException or InstantiationException.
                    ThirdPluginInterface plugin = (ThirdPluginInterface) clz.newInstance();
                    // The plugin is added before its own attach call. Calling this method twice
                    // adds a second instance, and later calls would reach both.
                    pluginsList.add(plugin);
                    plugin.appAttachBaseContext(base);
                    break;
                default:
                    break;
            }
        } catch (JSONException | ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appCreate(Context base) {
        // Plugins are called in the order they were added, one after another on the calling
        // thread.
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).appCreate(base);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        // not forwarded to plugins
    }

    @Override
    public void onPause(Activity activity) {
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).onDestroy(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).onRestart(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each plugin gets every result unfiltered, so each has to check requestCode itself.
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent data) {
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).onNewIntent(activity, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void init(Context context, ZKChannelUnionCallBack unionCallBack) {
        // The same callback goes to every plugin, so with more than one plugin it can be invoked
        // more than once; with none it is never invoked.
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).init(context, unionCallBack);
        }
    }

    @Override
    public void login(Context context, ZKChannelUnionCallBack<JSONObject> unionCallBack) {
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).login(context, unionCallBack);
        }
    }

    @Override
    public void logout(Context context, ZKChannelUnionCallBack listener) {
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).logout(context, listener);
        }
    }

    @Override
    public void pay(Context context, ZKAgentPayInfo payInfo, ZKChannelUnionCallBack unionCallBack) {
        // The same payInfo object is passed to each plugin in turn.
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).pay(context, payInfo, unionCallBack);
        }
    }

    @Override
    public void exit(Context context, ZKChannelUnionCallBack exitCallBack) {
        // Each plugin receives exitCallBack; with an empty list nothing ever calls it back.
        for (int i = 0; i < pluginsList.size(); i++) {
            pluginsList.get(i).exit(context, exitCallBack);
        }
    }

    @Override
    public void onLoginRsp(Context context, ZKChannelUserInfo userInfo) {
        for (int i = 0; i < pluginsList.size(); i++) {
            // Passes the user info on to every plugin, with no callback to report a result.
            pluginsList.get(i).onLoginRsp(context,userInfo);
        }
    }
}
