package com.zk.chameleon.ui.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.zk.chameleon.channel.utils.UiUtil;

/**
 * SDK 弹窗基类：保存 Context、根布局，以及按 dp 指定的弹窗宽高
 */
public class BaseDialogFragment extends DialogFragment {

    protected Context mContext;

    protected View rootView;

    // 弹窗宽高（dp），都大于 0 时在 onStart 中生效
    protected int width, height;

    public BaseDialogFragment() {
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 未调用 setContext 时使用宿主 Activity
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (width > 0 && height > 0 && getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(UiUtil.dp2px(mContext, width), UiUtil.dp2px(mContext, height));
            }
        }
    }
}
