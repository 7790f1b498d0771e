/*
 * Application subclass that gives third-party plugins a hook into attachBaseContext and onCreate.
 * On startup it then initializes device and SDK info, starts OAID collection, loads the channel
 * implementation and creates the application-level permission entry.
 */
package com.zk.chameleon.channel;

import android.content.Context;
import android.content.res.Configuration;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.oaid.HwOaid;
import com.zk.chameleon.permission.ZKPermissionManager;
import com.zk.chameleon.plugin.ThirdPluginManager;
import com.zk.xg.oppo.UnionOPApplication;

public class ChannelProxyApplication extends UnionOPApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, so plugins receive a context that is already attached.
        ThirdPluginManager.getInstance().appAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThirdPluginManager.getInstance().appCreate(this);
        //获取设备信息
        DeviceInfo.getInstance().init(this);
        //获取基础信息
        SdkInfo.getInstance().init(this);

        //获取 OAID
        MdidSdkHelper.InitSdk(this, true, new IdentifierListener(this));
        HwOaid.getHwOaid(this);

        // The channel implementation is loaded only after the device info, SDK info and OAID
        // requests above have been started. Identifiers from MdidSdkHelper arrive through
        // IdentifierListener, so they may not be stored yet at this point.
        ZKChannelInterface.loadChannelImp(this);

        ZKPermissionManager.getSingleInstance().createPermission("application", this,null);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
