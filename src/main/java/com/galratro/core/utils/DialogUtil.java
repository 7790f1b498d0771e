/*
 * Builds a loading dialog from the named layout, showing a progress bar and an optional message.
 * The back key cannot cancel it. It is returned unshown, so the caller must call show() on it and
 * dismiss it later.
 */
package com.galratro.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galratro.core.res.UIManager;

public class DialogUtil {

	public static Dialog createDialog(Context context, boolean isAlpha, String message){
        Dialog mLoadingDialog = new Dialog(context, UIManager.getStyle(context,"h5_loading_dialog"));// 创建自定义样式dialog

        // 是否需要透明背景
        if (isAlpha == true){
            // The 0.8 alpha applies to the whole dialog window, not just its background.
            WindowManager.LayoutParams lp = mLoadingDialog.getWindow().getAttributes();
            if (lp!=null){
                lp.alpha = 0.8f; //0.0 - 1.0
                mLoadingDialog.getWindow().setAttributes(lp);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(UIManager.getLayout(context, "zk_dialog_h5_loading"), null);// 得到加载view
        LinearLayout layout = v.findViewById(UIManager.getID(context, "ll_dialog"));// 加载布局
        final ProgressBar progressBar = v.findViewById(UIManager.getID(context, "pb_progress_bar"));
        progressBar.setVisibility(View.VISIBLE);

        TextView tipTextView = v.findViewById(UIManager.getID(context, "tv_loading"));// 提示文字
        // A null or empty message hides the text view, leaving only the progress bar.
        if (message == null || message.equals("")){
            tipTextView.setVisibility(View.GONE);
        }else{
            tipTextView.setText(message);// 设置加载信息
            tipTextView.setTextColor(context.getResources().getColor(UIManager.getColor(context,"zk_res2_bg_main_color")));
        }
        // Only the ll_dialog layout found inside the inflated view becomes the content, filling
        // the dialog.
        mLoadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        mLoadingDialog.setCancelable(false);// 是否可以按“后退”键取消
        return mLoadingDialog;
	}
}
