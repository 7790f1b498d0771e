package com.welrilio.permission;

/**
 * 权限请求策略
 */
public enum RequestStrategy {
    // 普通请求
    NORMAL,
    // 请求一次，结果直接放行
    ONCSPASS
}
