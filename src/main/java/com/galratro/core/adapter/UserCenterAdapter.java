package com.galratro.core.adapter;

import android.content.Context;
import android.content.Intent;

import com.galratro.core.usercenter.api.IUserCenter;
import com.galratro.core.usercenter.widget.FloatViewManager;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.LogUtil;

/**
 * 用户中心适配，转交给悬浮窗实现
 */
public class UserCenterAdapter {

    private static final String TAG = "===UserCenterAdapter";

    private Context mContext;

    private IUserCenter mUserCenter;

    public UserCenterAdapter(Context context) {
        mContext = context;
        mUserCenter = new FloatViewManager();
        mUserCenter.init(context);
    }

    public void setUserInfo(UnionUserInfo userInfo) {
        mUserCenter.setUserInfo(userInfo);
    }

    public void showFloatWindow() {
        try {
            mUserCenter.showFloatWindow(mContext);
        } catch (Exception e) {
            LogUtil.e(TAG, "showFloatWindow error:" + e.toString());
        }
    }

    public void hideFloatWindow() {
        try {
            mUserCenter.hideFloatWindow(mContext);
        } catch (Exception e) {
            LogUtil.e(TAG, "hideFloatWindow error:" + e.toString());
        }
    }

    public void hideFloatWindowDetail() {
        try {
            mUserCenter.hideFloatWindowDetail(mContext);
        } catch (Exception e) {
            LogUtil.e(TAG, "hideFloatWindowDetail error:" + e.toString());
        }
    }

    public void release() {
        try {
            mUserCenter.release();
        } catch (Exception e) {
            LogUtil.e(TAG, "release error:" + e.toString());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            mUserCenter.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtil.e(TAG, "onActivityResult error:" + e.toString());
        }
    }
}
