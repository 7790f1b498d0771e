/*
 * Declares the channel SDK operations (init, login, logout, exit and pay), each of which reports
 * back through a callback. logout takes varargs callbacks, so it may be called with none.
 * setLogoutCallBack registers a logout callback apart from any passed to logout.
 */
package com.zk.chameleon.interfaces;

import android.content.Context;

import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.server.login.LoginResponse;

public interface IUnionYSdk {

    void init(Context context, UnionCallBack unionCallBack);

    void login(Context context, UnionCallBack<LoginResponse> callBack);

    void logout(Context context, UnionCallBack... callBack);

    void exit(Context context, ExitCallBack unionCallBack);

    void pay(Context context, PayInfo payInfo, UnionCallBack callBack);

    void onLoginRsp(Context context, UnionUserInfo unionUserInfo);

    void setLogoutCallBack(UnionCallBack unionCallBack);

}
