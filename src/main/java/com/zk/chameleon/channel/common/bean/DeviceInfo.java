/*
 * Collects device, app, network and environment data into maps that callers send onward, through
 * one shared instance. getInstance must run before init, which stores the application context that
 * nearly every method needs. prepareExtraData fills cached fields: the app list and signal run on
 * the calling thread, while memory, battery, the Wi-Fi list and user type run on threads it
 * starts, so their fields may still be empty when it returns. getExtraData, getExtraDatav2,
 * getExtraDataOppo and getClientInfo then read those fields and call the identifier getters, which
 * cache their first result in static fields.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.permission.ZKPermissionManager;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    private static DeviceInfo sInstance;
    /**
     * Application context set by init; it stays null unless init runs after getInstance, and
     * almost every getter reads it.
     */
    private Context mContext;

    /**
     * JSON arrays of launcher package names and of their labels, written together by getAppList;
     * once both are non-null, getAppList returns at once, so they are built one time per process.
     */
    private static String app_list_str;
    private static String app_list_str_cn;
    /**
     * Cached identifiers; a null or empty value counts as not yet cached, so the matching getter
     * queries the system again.
     */
    private static String uuid;
    private static String mImei;
    private static String mIMSI;
    private static String mac;
    private static String mAndroidId;
    private BatteryBean batteryBean;
    /**
     * Stays -1 unless getAppList finds the com.android.mms launcher entry; then it holds that
     * package's first install time in milliseconds.
     */
    private long firstInstallTime = -1;//短信应用安装时间
    /**
     * Stays -1 unless this app itself has a launcher activity seen by getAppList.
     */
    private long packageTime = -1;//包名的安装时间

    public long getPackageTime() {
        return packageTime;
    }


    /**
     * Attaches the context only when getInstance already created the instance, and returns null
     * otherwise. Keeping the application context stops the shared instance from holding an
     * Activity.
     */
    public DeviceInfo init(Context context) {
        if (sInstance != null) {
            mContext = context.getApplicationContext();
            return sInstance;
        }
        return null;
    }

    /**
     * Creates the instance on first call with no context; init must follow before any system
     * lookup.
     */
    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    /**
     * 阻塞性的耗时获取，最好在子线程运行
     */
    public void prepareExtraData() {
        // Memory, battery, Wi-Fi list and user type are filled on threads started here, so reading
        // them straight after this returns can give null, empty or -1.
        getWifiList(mContext);
        getMemory();
        getBattery();
        getAppList();
        getUserType();
        getWifi();
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public String getDeviceName() {
        // Example: manufacturer "Google" and model "Pixel 5" give "Google Pixel 5"; model "HUAWEI
        // P30" with manufacturer "HUAWEI" gives "HUAWEI P30". The startsWith test is
        // case-sensitive.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        String deviceName;
        if (model.startsWith(manufacturer)) {
            deviceName = capitalize(model);
        } else {
            deviceName = capitalize(manufacturer) + " " + model;
        }
        // Only the first 40 characters are kept, so a 45-character name loses its last 5.
        if (!TextUtils.isEmpty(deviceName) && deviceName.length() > 40) {//超过40位时截断
            deviceName = deviceName.substring(0, 40);
        }
        return deviceName;
    }

    /**
     * 获取应用列表中文
     *
     * @return 应用信息
     */
    public String getAppListStrCn() {
        return app_list_str_cn;
    }

    /**
     * 获取应用列表
     *
     * @return 应用信息
     */
    public String getAppListStr() {
        return app_list_str;
    }

    /**
     * 拼接运行时参数
     *
     * @return 参数
     */
    public HashMap<String, Object> getExtraData() {
        HashMap<String, Object> extra_data = new HashMap<>();
        // Each getDisplay call queries the window manager again, so width and height come from two
        // separate lookups.
        extra_data.put("screen_size", getDisplay().x + "|" + getDisplay().y);
        // defeatTarget always returns "unknow", which is never empty, so each such ternary always
        // calls the real getter.
        extra_data.put("device_id", !defeatTarget().equals("") ? getDeviceUUID() : defeatTarget());
        extra_data.put("device_name", getDeviceName());
        extra_data.put("imsi", !defeatTarget().equals("") ? getIMSI() : defeatTarget());
        extra_data.put("imei", !defeatTarget().equals("") ? getIMEI() : defeatTarget());
        extra_data.put("system_version", getSystemVersion());
        // The value from the config JSON wins; SdkInfo's version is used only when getSdkVersion
        // returns an empty string.
        String sdkVersion = getSdkVersion(mContext);
        if ("".equals(sdkVersion)) {
            extra_data.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        } else {
            extra_data.put("sdk_version", sdkVersion);
        }
        extra_data.put("package_name", SdkInfo.getInstance().getPackageName());
        extra_data.put("application_name", getAppName());
        extra_data.put("application_version", String.valueOf(getVersionCode()));
        extra_data.put("from", "android");
        // These fields hold whatever prepareExtraData stored so far: null for lists and beans, -1
        // for d_time and user_type, or an empty Wi-Fi list.
        extra_data.put("app_list", app_list_str);
        extra_data.put("app_listcn", app_list_str_cn);
        extra_data.put("wifi_info", signalBean);
        extra_data.put("vpn", isVpnUsed());
        extra_data.put("memory", memoryBean);
        extra_data.put("up_time", upTime());
        extra_data.put("ua", getDefaultUserAgent());
        extra_data.put("battery", batteryBean);
        extra_data.put("w_list", wif_list);
        extra_data.put("d_time", firstInstallTime);//短信应用安装时间
        extra_data.put("mac", getMAC());
        extra_data.put("android_id", !defeatTarget().equals("") ? getAndroidID() : defeatTarget());
        // The OAID is read from preferences under "zkOaid" and is not produced by this class.
        extra_data.put("oaid", PreferenceUtil.getString(mContext, "zkOaid"));
        extra_data.put("user_type", userType);
        LogUtil.d("extra_data = " + new Gson().toJson(extra_data));
        return extra_data;
    }

    //从配置中读取sdk_version，读取失败时返回空串
    private String getSdkVersion(Context context) {
        // Returns "" when the config is null or has no sdk_version key, since getString throws
        // JSONException for a missing key.
        JSONObject jsonObject;
        try {
            jsonObject = SdkInfo.getInstance().getZKConfigJson(context);
            if (jsonObject == null) {
                return "";
            }
            return jsonObject.getString("sdk_version");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 拼接运行时参数
     *
     * @return 参数
     */
    public HashMap<String, Object> getExtraDatav2() {
        // A smaller map than getExtraData, labelling the platform with "os" instead of "from" and
        // leaving out the collected lists and beans.
        HashMap<String, Object> extra_data = new HashMap<>();
        extra_data.put("imei", !defeatTarget().equals("") ? getIMEI() : defeatTarget());
        extra_data.put("mac", getMAC());
        extra_data.put("android_id", !defeatTarget().equals("") ? getAndroidID() : defeatTarget());
        String oaid = PreferenceUtil.getString(mContext, "zkOaid");
        extra_data.put("oaid", oaid);
        extra_data.put("device_name", getDeviceName());
        extra_data.put("system_version", getSystemVersion());
        String sdkVersion = getSdkVersion(mContext);
        if ("".equals(sdkVersion)) {
            extra_data.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        } else {
            extra_data.put("sdk_version", sdkVersion);
        }
        extra_data.put("os", "android");
        LogUtil.d("extra_data = " + new Gson().toJson(extra_data));
        return extra_data;
    }

    /**
     * 拼接运行时参数
     *
     * @param extra_data OppoExtraData
     * @return 参数
     */
    public Map<String, Object> getExtraDataOppo(Map extra_data) {
        // Writes into the caller's map and returns that same map, replacing any existing values
        // under these four keys.
        extra_data.put("platform", "android");
        extra_data.put("imei", !defeatTarget().equals("") ? getIMEI() : defeatTarget());
        extra_data.put("mac", getMAC());
        String oaid = PreferenceUtil.getString(mContext, "zkOaid");
        extra_data.put("oaid", oaid);
        LogUtil.d("extra_data = " + new Gson().toJson(extra_data));
        return extra_data;
    }

    /**
     * 获取UUID
     *
     * @return UUID
     */
    public String getDeviceUUID() {
        LogUtil.d("===getDeviceUUID", "uuid: " + uuid);
        // On Android 10 and later, "UNKNOWN" is cached, so later calls skip the version check.
        if (uuid == null || "".equals(uuid)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//安卓12 --大于等于安卓10
                uuid = "UNKNOWN";
                return "UNKNOWN";
            }
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String tmDevice;
            String tmSerial;
            //再次读取一次此权限
            boolean hasPermission = ZKPermissionManager.getSingleInstance().getPermissiom("init_with_imei")
                    .checkPermissionCompatible("android.permission.READ_PHONE_STATE");
            if (!hasPermission) {
                LogUtil.d("getDeviceUUID READ_PHONE_STATE Denied");
                // Without the permission both parts are empty strings with hash 0, so the UUID
                // then depends only on the Android ID.
                tmDevice = "";
                tmSerial = "";
            } else {
                LogUtil.d("getDeviceUUID READ_PHONE_STATE Granted");
                // String concatenation turns a null result into the text "null", so a null ID
                // still hashes to a fixed value.
                tmDevice = "" + tm.getDeviceId();
                tmSerial = "" + tm.getSimSerialNumber();
            }
            String androidId = "" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The high 64 bits are the Android ID hash, sign-extended from int. The low 64 bits
            // are the device-ID hash shifted into the upper 32 bits, ORed with the serial hash.
            // With both empty, the low half is 0. A negative serial hash is sign-extended and sets
            // all upper 32 bits to ones.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            String uniqueId = deviceUuid.toString();
            uuid = uniqueId;
            return uniqueId;
        }
        return uuid;
    }

    /**
     * 获取IMEI
     *
     * @return IMEI
     */
    public String getIMEI() {
        LogUtil.d("===getIMEI", "mImei: " + mImei);
        if (mImei == null || "".equals(mImei)) {
            // Unlike getDeviceUUID, the Android 10+ result is not cached, so this check repeats on
            // every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//安卓12 --大于等于安卓10
                return "UNKNOWN";
            }
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // This local shadows the static field; the this.mImei writes below go to the static
            // cache.
            String mImei;
            //再次读取一次此权限
            boolean hasPermission = ZKPermissionManager.getSingleInstance().getPermissiom("init_with_imei")
                    .checkPermissionCompatible("android.permission.READ_PHONE_STATE");
            if (!hasPermission) {
                LogUtil.d("getIMEI READ_PHONE_STATE Denied");
                mImei = "UNKNOWN";
            } else {
                LogUtil.d("getIMEI READ_PHONE_STATE Granted");
                mImei = telephonyManager.getDeviceId();
            }
            // Denial caches "UNKNOWN", while a null or empty ID from telephony caches lowercase
            // "unknown". Both stop later lookups.
            if (mImei != null && !mImei.isEmpty()) {
                this.mImei = mImei;
            } else {
                this.mImei = "unknown";
            }
        }
        return this.mImei;
    }

    public String getIMSI() {
        LogUtil.d("===getIMSI", "mIMSI: " + this.mIMSI);
        if (mIMSI == null || "".equals(mIMSI)) {
            // As in getIMEI, the Android 10+ result is returned without caching.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return "UNKNOWN";
            }
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = "";
            boolean hasPermission = ZKPermissionManager.getSingleInstance().getPermissiom("init_with_imei")
                    .checkPermissionCompatible("android.permission.READ_PHONE_STATE");
            if (!hasPermission) {
                LogUtil.d("getIMSI READ_PHONE_STATE Denied");
                imsi = "UNKNOWN";
            } else {
                LogUtil.d("getIMSI READ_PHONE_STATE Granted");
                imsi = telephonyManager.getSubscriberId();
            }
            // Same caching as getIMEI: "UNKNOWN" when the permission is denied, "unknown" when the
            // subscriber ID is null or empty.
            if (imsi != null && !imsi.isEmpty()) {
                this.mIMSI = imsi;
            } else {
                this.mIMSI = "unknown";
            }
        }
        return this.mIMSI;
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    public String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获得设备屏幕的宽高
     *
     * @return 屏幕宽高
     */
    public Point getDisplay() {
        // Width and height come from the default display in pixels, as the display reports them.
        Point p = new Point();
        WindowManager WM = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = WM.getDefaultDisplay();
        p.x = display.getWidth();
        p.y = display.getHeight();
        return p;
    }

    /**
     * 获取应用名称
     *
     * @return name
     */
    public String getAppName() {
        // Stays null if the package lookup fails, so application_name can be null.
        String name = null;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            name = packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Only the first character is changed: "pixel" gives "Pixel", "HTC" is returned as is, and
     * null or empty gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * 获取apk版本号
     *
     * @return versionCode
     */
    public int getVersionCode() {
        // Falls back to 1 when the package lookup fails.
        int versionCode=1;

        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.w("getApkVersion exception, return 0.0.0. error= "+e.getMessage());
        }
        return versionCode;
    }
    /**
     * 获取apk版本名
     *
     * @return versionName string
     */
    public String getVersionName() {
        // Returns null on any exception, so app_version in getClientInfo can be null.
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(
                    mContext.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用列表
     */
    public void getAppList() {
        LogUtil.d("===getAppList", "app_list_str: " + app_list_str + "_app_list_str_cn: " + app_list_str_cn);
        // Returns early once both lists exist, so apps installed later are not picked up.
        if (app_list_str != null && app_list_str_cn != null) {
            return;
        }
        // The Runnable is run through run(), not start(), so the query blocks the calling thread.
        // This is why prepareExtraData should run off the main thread.
        Thread getAppListThread = new Thread(new Runnable() {
            public void run() {
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(mainIntent, 0);
                List<String> app_list = new ArrayList<String>();
                List<String> app_list_cn = new ArrayList<String>();
                for (ResolveInfo resolveInfo : resolveInfos) {
                    // Records the messaging app's install time as a side effect of the same scan.
                    if (resolveInfo.activityInfo.packageName.equals("com.android.mms")) {
                        try {
                            PackageInfo info = mContext.getPackageManager().getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                            firstInstallTime = info.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (resolveInfo.activityInfo.packageName.equals(mContext.getPackageName())) {
                        try {
                            PackageInfo info = mContext.getPackageManager().getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                            packageTime = info.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // One entry is added per launcher activity, so a package with two launcher
                    // activities appears twice, in the same position in both lists.
                    app_list.add(resolveInfo.activityInfo.packageName);
                    app_list_cn.add(resolveInfo.loadLabel(mContext.getPackageManager()).toString());
                }
                // Both strings are written only after the loop, so they are null until the whole
                // scan finishes.
                app_list_str = new Gson().toJson(app_list);
                app_list_str_cn = new Gson().toJson(app_list_cn);
            }
        });
        getAppListThread.run();
    }

    /**
     * 获取MAC
     *
     * @return String
     */
    public String getMAC() {
        LogUtil.d("===getMAC", "mac: " + mac);
        // Only a real wlan0 address is cached; the "" and placeholder results are not, so later
        // calls search again.
        if (mac == null || "".equals(mac)) {
            String mac1;
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    // Only the interface named wlan0 is used; all other interfaces are skipped.
                    if (!nif.getName().equalsIgnoreCase("wlan0")) {
                        continue;
                    }

                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        // A null hardware address ends the search with "" rather than the
                        // placeholder.
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two hex digits and a colon: bytes 0x1A and 0xFF give
                        // "1A:FF:", and the trailing colon is removed below to give "1A:FF".
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    mac1 = res1.toString();
                    mac = mac1;
                    return mac1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returned when there is no wlan0 interface or enumeration throws.
            return "02:00:00:00:00:00";
        }
        return mac;
    }

    /**
     * 获取andoridId  适配安卓10
     *
     * @return String
     */
    public String getAndroidID() {
        LogUtil.d("===getAndroidID", "mAndroidId: " + mAndroidId);
        if (mAndroidId == null || "".equals(mAndroidId)) {
            // Caches "UNKNOWN" on Android 10 and later, so the settings lookup runs only on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//安卓12 --大于等于安卓10
                mAndroidId = "UNKNOWN";
                return "UNKNOWN";
            }
            // A null result leaves the cache null, so the next call reads the setting again.
            mAndroidId = Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID);
        }
        return mAndroidId;
    }


    /**
     * Set by background threads started from prepareExtraData and read unsynchronized by
     * getExtraData.
     */
    private MemoryBean memoryBean;
    private SignalBean signalBean;
    /**
     * -1 means the check has not finished or has failed; getUserType only starts a new check while
     * it is -1.
     */
    private int userType = -1; //用户类型

    public void getUserType() {
        //设备类型
        if (userType == -1) {
            // Runs on a started thread, so userType changes after getUserType returns. The
            // emulator callback is empty, and only the boolean result and suspect count are used.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean isUser = EmulatorCheckUtil.getSingleInstance().readSysProperty(mContext, new EmulatorCheckUtil.EmulatorCheckCallback() {
                            @Override
                            public void findEmulator(String name) {
                            }
                        });
                        // userType takes the suspect count, except that a true readSysProperty
                        // result with a count of 0 gives 4. An exception leaves it at -1, so the
                        // next call retries.
                        userType = EmulatorCheckUtil.getSingleInstance().getSuspectCount();
                        if (isUser && userType == 0) {
                            userType = 4;
                        }
                    } catch (Exception e) {
                        LogUtil.d("获取用户类型报错" + e.toString());
                    }
                }
            }).start();

        }
    }

    /**
     * A copy-on-write list, because a background thread adds SSIDs while getExtraData may be
     * reading the list.
     */
    List<String> wif_list = new CopyOnWriteArrayList<>();

    /**
     * signalBean is fetched on the calling thread through run(); if it throws, the bean stays null
     * and the next call tries again.
     */
    public void getWifi() {
        //网络信息
        if (signalBean == null) {
            Thread getWifiThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        signalBean = SignalHelper.mobGetNetRssi(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            getWifiThread.run();
        }
    }

    /**
     * Memory info is fetched on a started thread, so memoryBean may still be null right after this
     * returns.
     */
    public void getMemory() {
        //内存信息
        if (memoryBean == null) {
            Thread memory = new Thread(new Runnable() {
                @Override
                public void run() {
                    memoryBean = MemoryHelper.getMemoryInfo(mContext);
                }
            });
            memory.start();


        }
    }

    /**
     * Returns 1 when AdbCMD reports ADB, otherwise 0.
     */
    public int isADB() {
        //是否adb
        return AdbCMD.haveADB() ? 1 : 0;
    }

    /**
     * Seconds since boot, including deep sleep: 3,600,500 ms gives 3600.
     */
    public long upTime() {
        //系统启动到现在运行时间
        return SystemClock.elapsedRealtime() / 1000;
    }

    /**
     * Returns 1 if any interface that is up and has at least one address is named tun0 or ppp0.
     * Otherwise, or on any error, it returns 0.
     */
    public int isVpnUsed() {

        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList == null) return 0;

            for (NetworkInterface intf : Collections.list(niList)) {
                if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                    continue;
                }
                if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                    return 1;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getDefaultUserAgent() {
        String userAgent = null;
        try {
            // Calls the static WebSettings.getDefaultUserAgent(Context) by reflection, so the
            // object passed to invoke is ignored.
            Method userAgentString = WebSettings.class.getDeclaredMethod("getDefaultUserAgent", Context.class);
            if (userAgentString != null) {
                userAgent = (String) userAgentString.invoke(WebSettings.class, mContext);
            }
            if (userAgent == null) {
                // Falls back to the http.agent system property when the reflective call gives
                // null.
                userAgent = System.getProperty("http.agent");
            }
        } catch (Exception e) {
        }

        // Errors are swallowed above; an empty or null agent becomes "UNKNOW".
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "UNKNOW";
        }
        return userAgent;
    }

    /**
     * Unlike the other collectors, this does not check for an existing value and starts a new
     * thread on every call.
     */
    private void getBattery() {
        Thread battery = new Thread(new Runnable() {
            @Override
            public void run() {
                batteryBean = BatteryHelper.getBattery(mContext);
            }
        });
        battery.start();
    }

    private void getWifiList(final Context context) {
        // Once any SSID is stored, later calls return at once, so the list is gathered once per
        // process.
        if (!wif_list.isEmpty()) {
            return;
        }
        Thread getWifiList = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectivityManager cm =
                            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // AssertionError is an Error, not an Exception, so the catch below does not
                    // handle it.
                    if (cm == null) throw new AssertionError();
                    NetworkInfo mWifi = cm.getActiveNetworkInfo();
                    if (mWifi != null && mWifi.isConnected()) {
                        // The active network's extra info is the SSID, which may be wrapped in
                        // double quotes; one leading and one trailing quote are removed, so
                        // "\"Home\"" becomes Home.
                        final String ssid = mWifi.getExtraInfo();
                        if (ssid != null) {
                            String extraInfo = ssid;
                            if (extraInfo.startsWith("\"")) {
                                extraInfo = extraInfo.substring(1, extraInfo.length());
                            }
                            if (extraInfo.endsWith("\"")) {
                                extraInfo = extraInfo.substring(0, extraInfo.length() - 1);
                            }
                            wif_list.add(extraInfo);
                        }
                    }
                    WifiManager my_wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (my_wifiManager == null) throw new AssertionError();
                    // Configured networks are added after the active SSID; a null list throws
                    // inside the try and ends the scan with what was collected so far.
                    List<WifiConfiguration> configuredNetworks = my_wifiManager.getConfiguredNetworks();
                    for (WifiConfiguration config : configuredNetworks) {
                        if (config.SSID != null) {
                            String extraInfo = config.SSID;
                            if (extraInfo.startsWith("\"")) {
                                extraInfo = extraInfo.substring(1, extraInfo.length());
                            }
                            if (extraInfo.endsWith("\"")) {
                                extraInfo = extraInfo.substring(0, extraInfo.length() - 1);
                            }
                            // Skips SSIDs already present, such as the active network added above.
                            if (!wif_list.contains(extraInfo)) {
                                wif_list.add(extraInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getWifiList.start();
    }

    /**
     * Unlike getExtraData, this calls the identifier getters directly and adds the version name as
     * app_version, with no collected lists or beans.
     */
    public HashMap<String, Object> getClientInfo() {
        HashMap<String, Object> extra_data = new HashMap<String, Object>();
        extra_data.put("screen_size", getDisplay().x + "|" + getDisplay().y);
        extra_data.put("device_id", getDeviceUUID());
        extra_data.put("device_name", getDeviceName());
        extra_data.put("imsi", getIMSI());
        extra_data.put("imei", getIMEI());
        extra_data.put("system_version", getSystemVersion());
        String sdkVersion = getSdkVersion(mContext);
        if ("".equals(sdkVersion)) {
            extra_data.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        } else {
            extra_data.put("sdk_version", sdkVersion);
        }
        extra_data.put("package_name", SdkInfo.getInstance().getPackageName());
        extra_data.put("application_name", getAppName());
        extra_data.put("application_version", getVersionCode() + "");
        extra_data.put("app_version", getVersionName());
        extra_data.put("from", "android");
        extra_data.put("oaid", PreferenceUtil.getString(mContext, "zkOaid"));
        LogUtil.d("client info = " + new Gson().toJson(extra_data));
        return extra_data;
    }

    /**
     * Looks up a vendor notch utility by reflection and returns false when the class or method is
     * missing or the call fails.
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            return ret;
        } catch (ClassNotFoundException e) {
            LogUtil.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {

        }
        return ret;
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度
     * int[1]值为刘海高度
     */
    public static int[] getNotchSize(Context context) {
        // Defaults to {0, 0}, width then height, when the vendor class or method cannot be used.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
            return ret;
        } catch (ClassNotFoundException e) {
            LogUtil.e("haha", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("haha", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("haha", "getNotchSize Exception");
        } catch (Throwable e) {
        }
        return ret;
    }

    public int getSpecialScreenHeight() {//获取空空间的尺寸
        // One display feature is checked through the package manager; the other is read by
        // reflection on a vendor class.
        Boolean isSpecialOppo = mContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        Boolean isSpecialVivo = false;
        hasNotchInScreen(mContext);
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class FtFeature = cl.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            isSpecialVivo = (Boolean) get.invoke(null, 0x00000020);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // An 80 px result for the first feature takes priority; otherwise the second feature gives
        // 27 dp converted to pixels, and neither gives 0.
        if (isSpecialOppo) {
            return 80;
        } else if (isSpecialVivo != null && isSpecialVivo) {
            return UiUtil.dp2px(mContext, 27);
        } else {
            return 0;
        }
    }

    /**
     * Always returns "unknow", whatever the target SDK version is.
     */
    private String defeatTarget() {
        int targetSdkVersion = mContext.getApplicationInfo().targetSdkVersion;
        return "unknow";
    }
}
