package com.zk.chameleon.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zk.chameleon.channel.utils.LogUtil;

/**
 * 通用提示弹窗：标题、内容、确定和取消两个按钮
 */
public class CommonDialog extends BaseDialogFragment {

    private String title;

    private String content;

    private String positiveContent;

    private String cancelContent;

    private DialogCallback callback;

    public interface DialogCallback {
        void cancel();

        void positive();
    }

    public CommonDialog() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPositiveContent(String positiveContent) {
        this.positiveContent = positiveContent;
    }

    public void setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //dialog外点击不消失，返回键不消失
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext != null ? mContext : getActivity());
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(positiveContent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.d("===CommonDialog", "positive:" + positiveContent);
                if (callback != null) {
                    callback.positive();
                }
                dismiss();
            }
        });
        builder.setNegativeButton(cancelContent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.d("===CommonDialog", "cancel:" + cancelContent);
                if (callback != null) {
                    callback.cancel();
                }
                dismiss();
            }
        });
        return builder.create();
    }
}
