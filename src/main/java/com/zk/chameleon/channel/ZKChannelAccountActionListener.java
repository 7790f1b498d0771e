/*
 * Default logout listener whose onAccountLogout has an empty body.
 */
package com.zk.chameleon.channel;

public class ZKChannelAccountActionListener implements IAccountActionListener {


    @Override
    public void onAccountLogout() {
        //你的游戏回退到登录界面
    }
}
