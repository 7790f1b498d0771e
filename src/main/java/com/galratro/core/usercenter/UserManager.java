package com.galratro.core.usercenter;

import com.zk.chameleon.channel.common.bean.UnionUserInfo;

public class UserManager {

    private static volatile UserManager manager;

    private UnionUserInfo userInfo;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (manager == null) {
            synchronized (UserManager.class) {
                if (manager == null) {
                    manager = new UserManager();
                }
            }
        }
        return manager;
    }

    public void setUserInfo(UnionUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 当前登录用户，未登录时为null
     */
    public UnionUserInfo getUserInfo() {
        return userInfo;
    }
}
