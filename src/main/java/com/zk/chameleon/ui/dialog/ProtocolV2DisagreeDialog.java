/*
 * Shows the second step after a user declines consent: a non-cancelable dialog with HTML confirm
 * text and two buttons whose texts come from ProtocolDialogV2. The review button only dismisses
 * this dialog, leaving the consent dialog beneath it open; the exit button finishes every task of
 * the app. onStart then adjusts the window so the content fills it and the screen behind is
 * dimmed.
 */
package com.zk.chameleon.ui.dialog;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.res.UIManager;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.util.List;

public class ProtocolV2DisagreeDialog extends BaseDialogFragment {

    /**
     * Texts set by ProtocolDialogV2 before show; confirm_content is HTML, and the review and exit
     * texts go on the agree-id and disagree-id buttons respectively.
     */
    String confirm_content;

    String review_button;

    String exit_button;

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

    private UnionCallBack callBack;

    public UnionCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(UnionCallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        //noinspection ConstantConditions
        View view = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_account_protocol_disagree_dialog"), container, false);
        TextView zk_new_union_common_v2_disagree_tv = view.findViewById(UIManager.getID(mContext, "zk_new_union_common_v2_disagree_tv"));
        Button zk_new_union_common_protocol_v2_disagree_btn = view.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_disagree_btn"));
        Button zk_new_union_common_protocol_v2_agree_btn = view.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_agree_btn"));

        // Review only closes this dialog, so the user returns to the consent dialog to choose
        // again.
        zk_new_union_common_protocol_v2_agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        zk_new_union_common_protocol_v2_disagree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit finishes every task the app owns and removes it from recents, closing the
                // app.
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
        zk_new_union_common_protocol_v2_disagree_btn.setText(exit_button);
        zk_new_union_common_protocol_v2_agree_btn.setText(review_button);

        zk_new_union_common_v2_disagree_tv.setText(Html.fromHtml(confirm_content));
        // Fixed size stored in the inherited width and height fields, set before the view is
        // returned.
        width = 300;
        height = 200;
        rootView = view;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Runs after super.onStart, so these settings override earlier window setup. Zero
            // decor padding lets the content reach the window edges; setFlags with mask
            // IN_SCREEN|INSET_DECOR and value IN_SCREEN sets the first flag and clears the second;
            // the area behind is dimmed to 70%.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.7f);

        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
