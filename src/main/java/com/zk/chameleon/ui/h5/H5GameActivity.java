package com.zk.chameleon.ui.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.galratro.core.notice.BaseWebView;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.ts.H5GameTsJsImpl;
import com.zk.chameleon.ui.js.AccountJsInterface;

/**
 * H5 游戏容器：加载游戏地址（带 tk），并注册 ZKh5game 接口
 */
public class H5GameActivity extends Activity {

    // 游戏地址，AccountJsInterface 从中读取 tk
    public static String lastUrl;

    // 页面在前台时为 true，h5 登录只在前台响应
    public static boolean isTouch = true;

    private BaseWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String url = getIntent().getStringExtra("url");
        LogUtil.d("===H5GameActivity", "url:" + url);
        if (url == null) {
            LogUtil.e("===H5GameActivity", "url is null");
            finish();
            return;
        }
        lastUrl = url;
        mWebView = new BaseWebView(this);
        setContentView(mWebView);
        if (getIntent().getBooleanExtra("ts", false)) {
            mWebView.addJavascriptInterface(new H5GameTsJsImpl(this, mWebView), AccountJsInterface.INTERFACE_NAME);
        } else {
            AccountJsInterface accountJsInterface = new AccountJsInterface();
            accountJsInterface.setWebView(mWebView);
            mWebView.addJavascriptInterface(accountJsInterface, AccountJsInterface.INTERFACE_NAME);
        }
        mWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTouch = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isTouch = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
