/*
 * Contract for bridge objects that are handed the BaseWebView they serve.
 */
package com.zk.chameleon.ui.js;

import com.galratro.core.notice.BaseWebView;

public  interface JsInterface {
    void setWebView(BaseWebView webView);
}
