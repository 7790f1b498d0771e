package com.zk.chameleon.ui.h5;

import com.galratro.core.notice.BaseWebView;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.ts.H5GameTsJsImpl;
import com.zk.chameleon.ui.js.AccountJsInterface;

/**
 * H5 游戏容器：加载游戏地址（带 tk），并注册 ZKh5game 接口
 */
public class H5GameActivity extends OpenLinkActivity {

    // 游戏地址，AccountJsInterface 从中读取 tk
    public static String lastUrl;

    // 页面在前台时为 true，h5 登录只在前台响应
    public static boolean isTouch = true;

    @Override
    protected String pageUrl() {
        String url = getIntent().getStringExtra("url");
        LogUtil.d("===H5GameActivity", "url:" + url);
        if (url == null) {
            LogUtil.e("===H5GameActivity", "url is null");
            return null;
        }
        lastUrl = url;
        return url;
    }

    @Override
    protected void onWebViewCreated(BaseWebView webView) {
        if (getIntent().getBooleanExtra("ts", false)) {
            webView.addJavascriptInterface(new H5GameTsJsImpl(this, webView), AccountJsInterface.INTERFACE_NAME);
        } else {
            AccountJsInterface accountJsInterface = new AccountJsInterface();
            accountJsInterface.setWebView(webView);
            webView.addJavascriptInterface(accountJsInterface, AccountJsInterface.INTERFACE_NAME);
        }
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
}
