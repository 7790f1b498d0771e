/*
 * Shows a notice dialog that can't be cancelled, with an HTML body rendered in a WebView over a
 * background and close button decoded from base64 image strings. Callers pass the images, redirect
 * type and HTML through prepareLoad and prepareLoadText before the view is built, because
 * onCreateView reads those fields once. Link taps inside the page are captured and may open
 * outside the app depending on the redirect type, and .apk downloads are handed to the system.
 * Once built, the dialog registers with SdkActivityStackManager, and when destroyed it asks
 * InvokeUi to start the next notification, so notices follow one another.
 */
package com.galratro.core.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.galratro.core.manager.SdkActivityStackManager;
import com.galratro.core.res.UIManager;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.ui.dialog.BaseDialogFragment;

public class ReportTipDialog extends BaseDialogFragment {

    public Context mContext;
    private String bgurl, btnurl, realUrl, redirectType, text;
    private ScrollView scrollView;
    private WebView textView;
    private ImageView zk_new_iv_close;
    private int layoutWidth, layoutHeight;
    private static ReportTipDialog reportTip;

    private static int instance = 0;
    private static int mRedirectType;
    private FrameLayout viewGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog; the close button calls dismiss
        // through removeFromView.
        setCancelable(false);

        mContext = getActivity();
        rootView  = inflater.inflate(UIManager.getLayout(mContext,
                "zk_new_main_user_report_tip"), container, false);

        scrollView = rootView.findViewById(UIManager.getID(mContext, "zk_new_fl_report_tip"));
        textView = rootView.findViewById(UIManager.getID(mContext, "zk_new_tv_report_tip"));
        zk_new_iv_close = rootView.findViewById(UIManager.getID(mContext, "zk_new_iv_close"));

        textView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                LogUtil.d("===ReportTip s-",url);
                // Only URLs containing ".apk" anywhere are reported as event 2 and opened with
                // ACTION_VIEW; any other download is logged and then ignored.
                if (url.contains(".apk")) {
                    InvokeUi.reportevent(2);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                }
            }
        });
        textView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        textView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from navigating by itself; the link opens
                // externally only for redirect types "2" and "3", otherwise the tap has no effect.
                prepareLoadLink(url, redirectType);
                return true;
            }


        });

        LogUtil.d("===InvokeUi", "onCreateView");
      zk_new_iv_close.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              removeFromView();
          }
      });

        // Each image is applied only when its base64 string is non-empty, so a missing one leaves
        // the layout's own background in place.
        if (scrollView != null && !TextUtils.isEmpty(bgurl)) {
            scrollView.setBackgroundDrawable(UiUtil.base64ToDrawable(bgurl));
        }
        if (zk_new_iv_close != null && !TextUtils.isEmpty(btnurl)) {
            zk_new_iv_close.setBackgroundDrawable(UiUtil.base64ToDrawable(btnurl));
        }

        LogUtil.d("===InvokeUi", "prepareLoadText" + text);
        LogUtil.d("===InvokeUi", "textView:" + textView);
        if (textView != null) {
            // With the wide viewport off, the HTML is laid out to the WebView's own width rather
            // than to a wide desktop-style page.
            textView.getSettings().setUseWideViewPort(false);
            textView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "about:blank");
        }

        SdkActivityStackManager.getInstance().pushDialogFragment(this);
        return rootView;
    }


    /**
     * redirect_type must already be set through prepareLoad before any link is tapped, since
     * equals is called on it; an empty url returns before that check.
     */
    private void prepareLoadLink(String url, String redirect_type) {

        LogUtil.d("===reportTip","redirect_type"+redirect_type+"_url:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (redirect_type.equals("2") || redirect_type.equals("3")) {

            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)) ;
            mContext.startActivity(mIntent);

        }

    }


    private void removeFromView() {
        LogUtil.d("===InvokeUi", "removeFromView");

        dismiss();
    }

    /**
     * Only stores the values: the images are applied in onCreateView, so later calls do not change
     * a dialog already built, while redirect_type is read again at each link tap.
     */
    public void prepareLoad(String bgurl, String btnurl, String realUrl, String redirect_type) {

        this.bgurl = bgurl;
        this.btnurl = btnurl;
        this.realUrl = realUrl;
        this.redirectType = redirect_type;
    }

    public void prepareLoadText(String text) {

        this.text = text;


    }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtil.d("===ReportTipDialog", "onDestroy");
    // Handing control to InvokeUi here starts the next notification only after this one has been
    // torn down.
    InvokeUi.startNextNotification();
  }
}
