/*
 * Shows a frameless dialog with a transparent background that holds a BaseWebView filling an
 * inflated linear layout, used as the detail page of the floating window. onCreateView loads
 * FloatViewManager.floatViewExtraUrl, or about:blank when that is null, then the pageUrl given
 * through setBaseInfo when it is non-empty. changeHalf sizes the window and anchors it to the
 * bottom-start corner on every resume and configuration change, and webviewBack lets the host step
 * back through web history before closing.
 */
package com.galratro.core.usercenter.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.galratro.core.res.UIManager;
import com.zk.chameleon.channel.utils.UiUtil;
import com.galratro.core.notice.BaseWebView;

public class FloatViewDetail extends DialogFragment{


    private LinearLayout userCenter;

    private Context context;

    private Boolean isweb = false;

    private BaseWebView webView;

    private String pageUrl = "";

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBaseInfo(String name, String money) {
    }

    /**
     * Only pageUrl is kept; it is read in onCreateView, so it must be set before the dialog is
     * shown to take effect.
     */
    public void setBaseInfo(String name, String money, String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No frame plus a fullscreen, no-title theme, so the window has no decoration of its own
        // and its size comes from changeHalf.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar_Fullscreen);


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new Dialog(getActivity(), getTheme()){
            @Override
            public void cancel() {
                if(getActivity() != null && getView() != null){
                    InputMethodManager imm= (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                }
                super.cancel();
            }
        };
    }

    private void initVirable() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // setContext is optional; without it the host activity is used for inflation, resources
        // and the web view.
        if (this.context == null) {
            this.context = getActivity();
        }
        if (this.context != null) {
            userCenter = (LinearLayout) LayoutInflater.from(this.context).inflate(UIManager.getLayout(context, "zk_new_main_user_center_common_layout"), null);
        }

        webView = new BaseWebView(context);
        // floatViewExtraUrl is a static field on FloatViewManager; when it is null the page starts
        // at about:blank.
        String url = FloatViewManager.floatViewExtraUrl != null ? FloatViewManager.floatViewExtraUrl : "about:blank";
        webView.loadUrl(url);
        userCenter.addView(webView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Outside taps and the back key both cancel, which goes through the overridden cancel
        // above.
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);

        if (this.context != null && getDialog().getWindow() != null) {
            // The enter and exit animation is chosen once, by the orientation at the time the view
            // is created.
            if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getDialog().getWindow().setWindowAnimations(UIManager.getStyle(this.context, "zk_animate_dialog"));
            } else {
                getDialog().getWindow().setWindowAnimations(UIManager.getStyle(this.context, "zk_animate_dialog_landscape"));
            }
        }


        // A non-empty pageUrl is loaded after the first URL and so becomes the page shown; any
        // exception from the load is only printed.
        if(!TextUtils.isEmpty(pageUrl)){
            try {
                webView.loadUrl(pageUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userCenter;
    }

    /**
     * Returns true when the web view had history and went back one page, false when it is null or
     * has no earlier page, so the caller can close the dialog instead.
     */
    public Boolean webviewBack() {
        isweb = webView != null && webView.canGoBack();
        if (isweb) {
            webView.goBack();
        }
        return isweb;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also repeated in onResume, so the navigation bar stays hidden each time the dialog comes
        // back into view.
        UiUtil.setNavBarVisibility(getDialog().getWindow(), false);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeHalf();
    }

    @Override
    public void onResume() {
        super.onResume();
        UiUtil.setNavBarVisibility(getDialog().getWindow(), false);
        changeHalf();
    }

    /**
     * In portrait the window spans the full width and is 1.5 times the screen width tall, e.g.
     * 1080 px wide gives 1620 px; in landscape it spans the full height and is 1.5 times the
     * screen height wide, e.g. 1080 px high gives 1620 px. Orientation is read from context, the
     * metrics from the activity.
     */
    private void changeHalf(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if(getDialog().getWindow()!=null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int)(dm.widthPixels*1.5));
            }else{

                getDialog().getWindow().setLayout( (int)(dm.heightPixels*1.5),WindowManager.LayoutParams.MATCH_PARENT);
            }
            // No dimming behind the window, and its gravity pins it to the bottom-start corner of
            // the screen.
            params.dimAmount = 0.0f;
            params.gravity = Gravity.START | Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
