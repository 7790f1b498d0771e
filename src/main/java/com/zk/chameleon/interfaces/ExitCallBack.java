package com.zk.chameleon.interfaces;

/**
 * 退出游戏的回调接口
 */
public interface ExitCallBack {

    /**
     * 选择了退出游戏
     */
    void onExitGame();

    /**
     * 选择了继续游戏
     */
    void onContinueGame();

}
