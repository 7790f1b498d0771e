package com.zk.chameleon.ui.js;

import com.zk.chameleon.ui.base.BaseWebView;

public  interface JsInterface {
    void setWebView(BaseWebView webView);
}
