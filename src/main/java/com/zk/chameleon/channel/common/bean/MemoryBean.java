package com.zk.chameleon.channel.common.bean;

/**
 * 内存与存储信息（字节）
 */
public class MemoryBean {
    public long ramTotal;
    public long ramAvail;
    public long romTotal;
    public long romAvail;
}
