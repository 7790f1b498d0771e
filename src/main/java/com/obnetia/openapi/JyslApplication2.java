package com.obnetia.openapi;

import android.app.Application;
import android.content.Context;

import com.obnetia.framework.util.DcDeviceUtil;
import com.obnetia.framework.util.DcLogUtil;

public class JyslApplication2 extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JyslSDK.getInstance().attachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        if (!DcDeviceUtil.isMainProcess()) {
            DcLogUtil.d("不是主进程 onCreate");
            return;
        } else {
            super.onCreate();
        }
        JyslSDK.getInstance().applicationOnCreate(getApplicationContext(), this);
    }
}
