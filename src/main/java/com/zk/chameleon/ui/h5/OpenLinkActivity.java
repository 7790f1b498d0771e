package com.zk.chameleon.ui.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.galratro.core.notice.BaseWebView;
import com.zk.chameleon.channel.utils.LogUtil;

/**
 * 应用内打开链接
 */
public class OpenLinkActivity extends Activity {

    protected BaseWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String url = pageUrl();
        if (url == null) {
            finish();
            return;
        }
        mWebView = new BaseWebView(this);
        setContentView(mWebView);
        onWebViewCreated(mWebView);
        mWebView.loadUrl(url);
    }

    /**
     * 要打开的地址，null 时关闭页面
     */
    protected String pageUrl() {
        String url = getIntent().getStringExtra("link_url");
        LogUtil.d("===OpenLinkActivity", "link_url:" + url);
        return TextUtils.isEmpty(url) ? null : url;
    }

    /**
     * 加载地址前，子类在此注册 JS 接口
     */
    protected void onWebViewCreated(BaseWebView webView) {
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
