package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zk.chameleon.channel.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * SDK 基础信息：应用 meta-data、资源与 assets 配置
 */
public class SdkInfo {

    private static final String SDK_VERSION = "3.0.0";
    private static final String CONFIG_FILE = "zk_config.json";

    private static final String META_APP_ID = "ZK_APPID";
    private static final String META_AD_ID = "ZK_ADID";
    private static final String META_AGENT_APP_ID = "ZK_AGENT_APPID";
    private static final String META_CHANNEL_APP_SECRET = "ZK_CHANNEL_APPSECRET";
    private static final String META_APP_KEY = "ZK_APPKEY";
    private static final String META_SERVER_SECRET = "ZK_SERVER_SECRET";

    private static SdkInfo sInstance;
    private Context mContext;

    private SdkInfo() {
    }

    public static synchronized SdkInfo getInstance() {
        if (sInstance == null) {
            sInstance = new SdkInfo();
        }
        return sInstance;
    }

    public void init(Context context) {
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 读取 application 的 meta-data，不存在时返回 null
     */
    public String getMetaData(String key) {
        if (mContext == null) {
            return null;
        }
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData error: " + e.getMessage());
            return null;
        }
    }

    public String getAppId() {
        return getMetaData(META_APP_ID);
    }

    public String getUnionChannel() {
        if (ServiceInfo.DYNAMIC_ID > 0) {
            return String.valueOf(ServiceInfo.DYNAMIC_ID);
        }
        return getMetaData(META_AD_ID);
    }

    public String getAgentAppId() {
        return getMetaData(META_AGENT_APP_ID);
    }

    public String getChannelAppId() {
        if (mContext == null) {
            return null;
        }
        int id = mContext.getResources().getIdentifier("ZK_CHANNEL_APPID", "string", mContext.getPackageName());
        return id == 0 ? null : mContext.getString(id);
    }

    public String getChannelAppSecret() {
        return getMetaData(META_CHANNEL_APP_SECRET);
    }

    public String getUnionAppKey() {
        return getMetaData(META_APP_KEY);
    }

    public String getUnionServerSecret() {
        return getMetaData(META_SERVER_SECRET);
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getPackageName() {
        return mContext == null ? "" : mContext.getPackageName();
    }

    /**
     * 读取 assets/zk_config.json，文件缺失或格式错误时返回空对象
     */
    public JSONObject getZKConfigJson(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            LogUtil.e("read " + CONFIG_FILE + " error: " + e.getMessage());
            return new JSONObject();
        }
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
