/*
 * Plain holder for a channel user's id, account, access token and VIP flag, filled through setters
 * and read through getters. The fields start as null or false until set. SESSION_ID only holds the
 * key text session_id.
 */
package com.zk.chameleon.channel;

public class ZKChannelUserInfo {
    private String mUserId;
    private String mUserAccount;
    private String mAccesstoken;
    private boolean isVip;
    public static final String SESSION_ID = "session_id";
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserAccount() {
        return mUserAccount;
    }

    public void setUserAccount(String mUserAccount) {
        this.mUserAccount = mUserAccount;
    }

    public String getAccesstoken() {
        return mAccesstoken;
    }

    public void setAccesstoken(String mAccesstoken) {
        this.mAccesstoken = mAccesstoken;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
