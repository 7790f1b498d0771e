/*
 * Kinds of game events that a channel's logReport receives.
 */
package com.zk.chameleon.channel;

/**
 * 上报信息具体类型
 */
public enum InfomationType {
    ENTER_LOGIN_SERVER,
    ENTER_GAME_SERVER,
    ROLE_LEVEL_UP, //角色升级
    ROLE_CREATE //角色创建
}
