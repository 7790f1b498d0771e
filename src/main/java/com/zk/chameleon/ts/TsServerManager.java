package com.zk.chameleon.ts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galratro.core.common.constants.Url;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.ui.h5.H5GameActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 审核(ts)开关：当前版本在审核中时打开 H5 游戏，否则走正常游戏
 */
public class TsServerManager {
    private static final String TAG = "===TsServerManager";

    public static boolean inReview = false;

    public static void tsControl(final Context context, final UnionCallBack unionCallBack) {
        if (inReview) {
            // H5 游戏里再次初始化时走正常流程
            LogUtil.d(TAG, "in review host");
            unionCallBack.onFailure("in review host");
            return;
        }
        Map<String, Object> params = ServiceInfo.getServerPublicParamsV2(context);
        params.put("app_version", DeviceInfo.getInstance().getVersionName());
        params = ServiceInfo.putSignV2(params);
        LogUtil.d(TAG, "tsControl请求参数:" + params.toString());
        AccountHttpHelper.postForData(Url.REVIEW_SWITCH, params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                LogUtil.d(TAG, "tsControl返回结果：" + data);
                if (data.optInt("is_review") == 1 && !TextUtils.isEmpty(data.optString("h5_url"))) {
                    String h5Url = data.optString("h5_url");
                    inReview = true;
                    startH5Game(context, h5Url);
                    unionCallBack.onSuccess(h5Url);
                } else {
                    unionCallBack.onFailure("not in review");
                }
            }

            @Override
            public void onFailure(String msg) {
                unionCallBack.onFailure(msg);
            }
        }, false);
    }

    private static void startH5Game(final Context context, final String url) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, H5GameActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("ts", true);
                context.startActivity(intent);
            }
        });
    }
}
