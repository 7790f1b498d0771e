package com.zk.chameleon.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * SDK 页面基类，子类在准备好上下文后自行调用 initView / initVariable / initListener
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract void initView();

    protected abstract void initVariable();

    protected abstract void initListener();
}
