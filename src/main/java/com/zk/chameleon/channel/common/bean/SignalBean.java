package com.zk.chameleon.channel.common.bean;

/**
 * 当前 Wi-Fi 信号信息
 */
public class SignalBean {
    public String type;
    public String ssid;
    public String bssid;
    public int rssi;
    public int level;
    public String ip;
    public int linkSpeed;
}
