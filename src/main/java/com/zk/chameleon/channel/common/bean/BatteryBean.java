package com.zk.chameleon.channel.common.bean;

/**
 * 电池信息
 */
public class BatteryBean {
    public int level;
    public int scale;
    public int status;
    public int plugged;
    public int health;
    public int temperature;
    public int voltage;
    public String technology;
}
