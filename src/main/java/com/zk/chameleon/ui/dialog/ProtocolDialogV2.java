/*
 * Shows a non-cancelable consent dialog whose title, HTML body and button texts are set by the
 * caller before show and read once in onCreateView. Links in the body are swapped for in-app
 * handlers that open each URL in an ActivityWebTip dialog. Agreeing either calls the shared static
 * callback or, without one, starts the activity named in meta-data, then stores "isAgree" and
 * dismisses; disagreeing opens ProtocolV2DisagreeDialog with the confirm, review and exit texts.
 * show is overridden so the dialog can be added even after the activity has saved its state.
 */
package com.zk.chameleon.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.res.UIManager;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.configReport.ActivityWebTip;

import java.lang.reflect.Field;

public class ProtocolDialogV2 extends BaseDialogFragment {

    /**
     * Static, so setCallBack on any instance replaces the callback for every instance, including
     * dialogs already on screen.
     */
    private static UnionCallBack callBack;

    public UnionCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(UnionCallBack callBack) {
        ProtocolDialogV2.callBack = callBack;
    }

    /**
     * Texts supplied before show and read only in onCreateView, so later changes do not reach a
     * built view. main_content is HTML; confirm_content, review_button and exit_button are only
     * passed on to the disagree dialog.
     */
    String main_title;

    String main_content;

    String agree_button;

    String disagree_button;

    String confirm_content;

    String review_button;

    String exit_button;

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getMain_content() {
        return main_content;
    }

    public void setMain_content(String main_content) {
        this.main_content = main_content;
    }

    public String getAgree_button() {
        return agree_button;
    }

    public void setAgree_button(String agree_button) {
        this.agree_button = agree_button;
    }

    public String getDisagree_button() {
        return disagree_button;
    }

    public void setDisagree_button(String disagree_button) {
        this.disagree_button = disagree_button;
    }

    public String getConfirm_content() {
        return confirm_content;
    }

    public void setConfirm_content(String confirm_content) {
        this.confirm_content = confirm_content;
    }

    public String getReview_button() {
        return review_button;
    }

    public void setReview_button(String review_button) {
        this.review_button = review_button;
    }

    public String getExit_button() {
        return exit_button;
    }

    public void setExit_button(String exit_button) {
        this.exit_button = exit_button;
    }

    /**
     * Same lookup as in ProtocolDialog: a key missing from the bundle gives the text "null", and
     * null comes back only when the bundle itself cannot be read.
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
        setCancelable(false);
        try {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            //noinspection ConstantConditions
            View view = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_account_protocolv2"), container, false);
            TextView zk_new_union_common_protocol_v2_main_title = view.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_main_title"));
            TextView zk_new_union_common_protocol_v2_main_content = view.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_main_content"));
            Button zk_new_union_common_protocol_v2_disagree_btn = view.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_disagree_btn"));
            Button zk_new_union_common_protocol_v2_agree_btn = view.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_agree_btn"));
            zk_new_union_common_protocol_v2_agree_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a callback set, the caller decides what follows; without one the
                    // meta-data activity is started. Either way the consent flag is stored and the
                    // dialog closed.
                    if (getCallBack() != null)
                        getCallBack().onSuccess(null);
                    else {
                        startGame();
                    }
                    PreferenceUtil.putBoolean(mContext, "isAgree", true);
                    dismiss();
                }
            });

            zk_new_union_common_protocol_v2_disagree_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is closed here; the confirmation dialog opens on top with the three
                    // texts it needs. The cast requires mContext to be an Activity.
                    ProtocolV2DisagreeDialog protocolV2DisagreeDialog = new ProtocolV2DisagreeDialog();
                    protocolV2DisagreeDialog.setContext(mContext);
                    protocolV2DisagreeDialog.setConfirm_content(confirm_content);
                    protocolV2DisagreeDialog.setExit_button(exit_button);
                    protocolV2DisagreeDialog.setReview_button(review_button);
                    protocolV2DisagreeDialog.show(((Activity) mContext).getFragmentManager(), "ProtocolDialogV2");
                }
            });
            rootView = view;
            zk_new_union_common_protocol_v2_main_title.setText(main_title);
            // After Html.fromHtml the body's links are URLSpans, which the next call replaces with
            // in-app handlers.
            zk_new_union_common_protocol_v2_main_content.setText(Html.fromHtml(main_content));
            handleHtmlClickAndStyle(mContext, zk_new_union_common_protocol_v2_main_content);
            zk_new_union_common_protocol_v2_agree_btn.setText(agree_button);
            zk_new_union_common_protocol_v2_disagree_btn.setText(disagree_button);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            if (getCallBack() != null)
                getCallBack().onFailure(e.toString());
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return null;
        }
    }

    /**
     * 启动 meta-data 中 ZK_PROTOCOL_ACT 指定的 Activity
     */
    private void startGame() {
        try {
            // A missing key reaches Class.forName as the text "null", which throws
            // ClassNotFoundException; it is only logged and nothing is started.
            String ZK_PROTOCOL_ACT = getMetaData("ZK_PROTOCOL_ACT");
            Class clz = Class.forName(ZK_PROTOCOL_ACT);
            Intent intent = new Intent(mContext, clz);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("error", e.toString());
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // 通过反射设置 DialogFragment 的显示状态，再以 commitAllowingStateLoss 提交；反射失败时走默认的 show
        try {
            // Sets the same two state fields the framework's show would set, then commits with
            // commitAllowingStateLoss so showing after the activity saved its state does not
            // throw. If either private field cannot be reached, the normal show runs instead and
            // its own rules apply.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            super.show(manager, tag);
            return;
        }

        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            super.show(manager, tag);
            return;
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 处理html里面的点击事件
     *
     * @param context
     * @param tv_tip
     */
    private void handleHtmlClickAndStyle(Context context, TextView tv_tip) {
        // Set before reading the text so the TextView holds it as a Spannable, which the check
        // below relies on; it also makes the spans react to taps.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv_tip.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv_tip.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // Spans are rewritten on a copy while offsets come from sp, which holds the same
            // characters, so each ClickableSpan covers exactly its link's range; two links, for
            // example, give two ClickableSpans, each opening its own captured URL.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            Log.d("handleHtml", "" + urls.length);
            if (urls.length > 1) {
                Log.d("handleHtml1", urls[0].getURL());
                Log.d("handleHtml2", urls[1].getURL());
            }
            for (final URLSpan url : urls) {
                style.removeSpan(url);
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // 弹出对话框显示详细内容
                        openProtocolDetail(url.getURL());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Runs on each redraw of the span: a transparent highlight hides the tap
                        // flash, and the underline is removed.
                        tv_tip.setHighlightColor(getResources().getColor(android.R.color.transparent));//设置点击后的颜色为透明
                        ds.setUnderlineText(false);//去除超链接的下划线
                    }
                }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            tv_tip.setText(style);
        }
    }

    /**
     * Opens the link in an ActivityWebTip dialog over this one; like the disagree path, it needs
     * mContext to be an Activity.
     */
    private void openProtocolDetail(String url) {
        ActivityWebTip protocolDetailDialog = new ActivityWebTip();
        protocolDetailDialog.setContext(mContext);
        protocolDetailDialog.setUrl(url);
        protocolDetailDialog.show(((Activity) mContext).getFragmentManager(), "ProtocolDetailDialog");

    }


}
