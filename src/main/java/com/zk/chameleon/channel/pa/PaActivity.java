package com.zk.chameleon.channel.pa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.galratro.core.notice.BaseWebView;
import com.galratro.core.res.UIManager;
import com.zk.chameleon.channel.utils.LogUtil;

/**
 * H5 支付页：在 BaseWebView 中打开 pay_url
 */
public class PaActivity extends Activity {

    private BaseWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payUrl = getIntent().getStringExtra("pay_url");
        LogUtil.d("PaActivity pay_url = " + payUrl);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundResource(UIManager.getDrawable(this, "zk_fx_common_root_shape"));
        mWebView = new BaseWebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundResource(UIManager.getDrawable(this, "zk_fx_pa_webview_root_shape"));
        root.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        mWebView.loadUrl(payUrl);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
