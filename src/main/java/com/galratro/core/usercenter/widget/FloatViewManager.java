package com.galratro.core.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galratro.core.httpServer.RedPackageHttpHelper;
import com.galratro.core.notice.BaseWebView;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.usercenter.api.IUserCenter;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

/**
 * 用户中心悬浮窗
 */
public class FloatViewManager implements IUserCenter {

    private static final String TAG = "===FloatViewManager";

    private static final String DETAIL_TAG = "float_view_detail";

    private static final int FLOAT_VIEW_SIZE = 48;//dp

    /**
     * 悬浮窗详情页加载的链接
     */
    public static String floatViewExtraUrl;

    private Activity mActivity;

    private View floatView;

    private FloatViewDetail floatViewDetail;

    private UnionUserInfo mUserInfo;

    private UnionCallBack mLogoutCallBack;

    @Override
    public void init(Context context) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        RedPackageHttpHelper.getInstance().getRedPackageInfo(SdkInfo.getInstance().getAppId(), new UnionCallBack<String>() {
            @Override
            public void onSuccess(String url) {
                LogUtil.d(TAG, "getRedPackageInfo onSuccess:" + url);
                floatViewExtraUrl = url;
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d(TAG, "getRedPackageInfo onFailure:" + msg);
            }
        });
    }

    @Override
    public void registerLogoutCallback(UnionCallBack unionCallBack) {
        mLogoutCallBack = unionCallBack;
    }

    @Override
    public void showFloatWindow(Context context) {
        final Activity activity = getActivity(context);
        if (activity == null) {
            LogUtil.e(TAG, "showFloatWindow activity is null");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (floatView == null) {
                    floatView = createFloatView(activity);
                    int size = UiUtil.dp2px(activity, FLOAT_VIEW_SIZE);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
                }
                floatView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideFloatWindow(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (floatView != null) {
                    floatView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void release() {
        final Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (floatView != null && floatView.getParent() != null) {
                    ((ViewGroup) floatView.getParent()).removeView(floatView);
                }
                if (floatViewDetail != null && floatViewDetail.isAdded()) {
                    floatViewDetail.dismissAllowingStateLoss();
                }
                floatView = null;
                floatViewDetail = null;
                mLogoutCallBack = null;
                mActivity = null;
            }
        });
    }

    @Override
    public void setUserInfo(UnionUserInfo user) {
        mUserInfo = user;
        UserManager.getInstance().setUserInfo(user);
    }

    @Override
    public void showFloatWindowDetail(Context context) {
        final Activity activity = getActivity(context);
        if (activity == null) {
            LogUtil.e(TAG, "showFloatWindowDetail activity is null");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (floatViewDetail != null && floatViewDetail.isAdded()) {
                    return;
                }
                floatViewDetail = new FloatViewDetail();
                floatViewDetail.setContext(activity);
                floatViewDetail.show(activity.getFragmentManager(), DETAIL_TAG);
            }
        });
    }

    @Override
    public void hideFloatWindowDetail(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (floatViewDetail != null && floatViewDetail.isAdded()) {
                    floatViewDetail.dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (floatViewDetail != null && floatViewDetail.isAdded()) {
            floatViewDetail.onActivityResult(requestCode, resultCode, data);
            // 详情页只调用super，选图结果交给页面里的BaseWebView
            ViewGroup page = (ViewGroup) floatViewDetail.getView();
            for (int i = 0; page != null && i < page.getChildCount(); i++) {
                if (page.getChildAt(i) instanceof BaseWebView) {
                    ((BaseWebView) page.getChildAt(i)).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return mActivity;
    }

    /**
     * 代码构建悬浮按钮，点击打开详情页
     */
    private View createFloatView(final Activity activity) {
        TextView textView = new TextView(activity);
        textView.setText("我的");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#2BCF9E"));
        textView.setBackground(background);
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showFloatWindowDetail(activity);
                } catch (Exception e) {
                    LogUtil.e(TAG, "showFloatWindowDetail error:" + e.toString());
                }
            }
        });
        return textView;
    }
}
