/*
 * Defines the contract for a user center: setup with a Context, a logout callback, show and hide
 * control for a floating window and its detail view, user info, and release. Every method except
 * init and setUserInfo is declared to throw Exception.
 */
package com.galratro.core.usercenter.api;

import android.content.Context;
import android.content.Intent;

import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.interfaces.UnionCallBack;

public interface IUserCenter {

    void init(Context context);

    void registerLogoutCallback(UnionCallBack unionCallBack) throws Exception;

    void showFloatWindow(Context context) throws Exception;

    void hideFloatWindow(Context context) throws Exception;
    void release() throws Exception;

    void setUserInfo(UnionUserInfo user);

    void showFloatWindowDetail(Context context) throws Exception;
    void hideFloatWindowDetail(Context context) throws Exception;
    void onActivityResult(int requestCode, int resultCode, Intent data) throws Exception;
}
