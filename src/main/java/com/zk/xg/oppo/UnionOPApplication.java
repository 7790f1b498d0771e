/*
 * Prepares device and SDK info, registers permissions and initializes the game center SDK with the
 * channel app secret when the application is created.
 */
package com.zk.xg.oppo;

import android.app.Application;
import android.content.Context;

import com.nearme.game.sdk.GameCenterSDK;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.permission.ZKPermissionManager;

public class UnionOPApplication extends Application {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		DeviceInfo.getInstance().init(this);
		// Must run before getChannelAppSecret is read on the last line of onCreate.
		SdkInfo.getInstance().init(this);
		// 初始化权限
		ZKPermissionManager.getSingleInstance().createPermission("application", this, null);
		// 初始化联运sdk
		GameCenterSDK.initialize(this, SdkInfo.getInstance().getChannelAppSecret());
	}
}
