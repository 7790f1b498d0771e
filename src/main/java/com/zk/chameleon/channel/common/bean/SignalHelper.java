package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zk.chameleon.channel.utils.LogUtil;

public class SignalHelper {

    public static SignalBean mobGetNetRssi(Context context) {
        SignalBean bean = new SignalBean();
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                int ip = info.getIpAddress();
                bean.type = "wifi";
                bean.ssid = info.getSSID();
                bean.bssid = info.getBSSID();
                bean.rssi = info.getRssi();
                bean.level = WifiManager.calculateSignalLevel(info.getRssi(), 5);
                bean.ip = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
                bean.linkSpeed = info.getLinkSpeed();
            }
        } catch (Exception e) {
            LogUtil.d("获取网络信息报错" + e.toString());
        }
        return bean;
    }
}
