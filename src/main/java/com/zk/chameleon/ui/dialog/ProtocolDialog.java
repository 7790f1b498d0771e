/*
 * Shows a non-cancelable consent dialog whose WebView renders a fixed HTML notice with two links,
 * their targets filled in from manifest meta-data when the view is built. Agreeing calls the
 * optional callback, stores an "isAgree" preference and dismisses; declining finishes every task
 * of the app. The WebViewClient and the title-image listener share isTop: following a link loads
 * it in the same WebView and shows the title image, and tapping that image either reloads the
 * notice or, on the notice itself, dismisses the dialog.
 */
package com.zk.chameleon.ui.dialog;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.galratro.core.res.UIManager;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.galratro.core.notice.BaseWebView;

import java.util.List;

public class ProtocolDialog extends BaseDialogFragment {
    private Button zk_new_main_protocol_button;
    private BaseWebView zk_new_main_wv_protocol;
    private ImageView zk_new_main_iv_protocol_title;
    /**
     * Notice for the WebView; onCreateView replaces both href placeholders with meta-data, and the
     * title-image listener reloads this same replaced text when coming back from a link.
     */
    private String html = "<p style=\"text-align: left;\">\n" +
            "隐私政策 用户协议\n" +
            "感谢您信任并使用本游戏！\n" +
            "本游戏服务需联网，申请储存限于读取或储存照片和文件、申请电话状态（读取设备标识信息）权限用于管理用户账号和提供游戏道具购买等服务。点击“同意”，即表示您同意上述内容及《用户服务协议》与《隐私政策》。    <a href=\" ZK_PROTOCOL_PRIVACY \">隐私政策</a >&nbsp; &nbsp;  <a href=\"ZK_PROTOCOL_USER \">用户协议</a >  \n" +
            "</p >";

    /**
     * True while the notice itself is shown, false after a link was followed; the WebViewClient
     * clears it and the title-image listener reads and resets it.
     */
    private Boolean isTop = true;

    private UnionCallBack callBack;

    public UnionCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(UnionCallBack callBack) {
        this.callBack = callBack;
    }

    public ProtocolDialog() {
    }


    /**
     * Reads one value from the application's manifest meta-data. A key missing from an existing
     * bundle gives the text "null" through String.valueOf, not null; null comes back only when the
     * package info or its bundle cannot be read.
     */
    public String getMetaData(String key) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != appInfo && appInfo.metaData != null) {
            return String.valueOf(appInfo.metaData.get(key));
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog closes only through its own buttons or the title image, not by back press or
        // a touch outside.
        setCancelable(false);

        // The field itself is rewritten, so a later onCreateView finds no placeholders left and
        // keeps the first values.
        html = html.replace("ZK_PROTOCOL_PRIVACY", getMetaData("ZK_PROTOCOL_PRIVACY"))
                .replace("ZK_PROTOCOL_USER", getMetaData("ZK_PROTOCOL_USER"));

        View view = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_account_protocol"), container, false);
        zk_new_main_wv_protocol = view.findViewById(UIManager.getID(mContext, "zk_new_main_wv_protocol"));
        zk_new_main_iv_protocol_title = view.findViewById(UIManager.getID(mContext, "zk_new_main_iv_protocol_title"));
        zk_new_main_protocol_button = view.findViewById(UIManager.getID(mContext, "zk_new_main_protocol_button"));
        zk_new_main_protocol_denied_button = view.findViewById(UIManager.getID(mContext, "zk_new_main_protocol_denied_button"));
        zk_new_main_protocol_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCallBack() != null)
                    getCallBack().onSuccess(null);

                PreferenceUtil.putBoolean(mContext, "isAgree", true);

                dismiss();
            }
        });

        zk_new_main_protocol_denied_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the whole app: every task it owns is finished and removed from
                // recents, rather than just dismissing the dialog.
                ActivityManager mActivityManager = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mActivityManager = (ActivityManager) getContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                }
                //noinspection ConstantConditions
                List<ActivityManager.AppTask> appTaskList = mActivityManager.getAppTasks();
                for (ActivityManager.AppTask appTask : appTaskList) {
                    appTask.finishAndRemoveTask();

                }

            }
        });
        rootView = view;

        zk_new_main_iv_protocol_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title image acts as a back control: on the notice it dismisses the dialog;
                // after a followed link it hides itself, reloads the notice and marks the notice
                // as on top again.
                if (isTop) {
                    zk_new_main_iv_protocol_title.setVisibility(View.VISIBLE);
                    dismiss();
                } else {
                    zk_new_main_iv_protocol_title.setVisibility(View.GONE);
                    zk_new_main_wv_protocol.loadDataWithBaseURL("", html, "text/html", "UTF-8", "about:blank");
                    isTop = true;
                }
            }
        });

        zk_new_main_wv_protocol.getSettings().setUseWideViewPort(false);
        zk_new_main_wv_protocol.loadDataWithBaseURL("", html, "text/html", "UTF-8", "about:blank");
        // Each link tap is taken over: the URL loads in this WebView, the title image appears as
        // the way back, and returning true stops the default handling.
        zk_new_main_wv_protocol.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                isTop = false;
                zk_new_main_iv_protocol_title.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private Button zk_new_main_protocol_denied_button;
}
