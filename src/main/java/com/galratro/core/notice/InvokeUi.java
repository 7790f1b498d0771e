/*
 * Coordinates notice display for a role. configReport stores the role JSON and, until a fetch
 * succeeds, asks the server for notice content. The first notice goes to NotificationLogic on a
 * new thread, and its next array is kept for startNextNotification to work through one entry at a
 * time. All state lives in static fields shared by every caller, so roleInfo must be set by
 * configReport before either report builder runs. Both builders start from the shared public
 * parameters, drop ad_id, and add the token, the SDK version and a role id.
 */
package com.galratro.core.notice;

import android.content.Context;
import android.text.TextUtils;

import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.common.bean.SdkInfo;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvokeUi {

    public static JSONObject roleInfo;
    private static Context mContext;
    /**
     * Becomes true after a successful fetch and false again on failure. A failed fetch is
     * therefore retried on the next configReport call, while a success blocks any further fetch.
     */
    private static boolean isConfigReported = false;
    private int mTimes = 0;
    public static String mAccessToken;
    private static JSONArray mNotificationData;
    public static Integer mNotice_id;
    public static Integer mNotice_type;

    private static ReportTipDialog reportTip;
    public static String bgurl;

    public static void configReport(final Context context, final String accessToken, JSONObject object) {
        // roleInfo is replaced on every call, even when the fetch is skipped, so later event
        // reports use the newest role.
        roleInfo = object;

        if (isConfigReported) { return; }
        LogUtil.d("UnionSDK logReport isConfigReported :" + isConfigReported);

        configReportContentV2(accessToken, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject notice) {
                isConfigReported = true;
                // An empty notice object still marks the report as done but shows nothing.
                if (notice.length() == 0) { return;}
                notificationLogic(context,accessToken,notice);
            }

            @Override
            public void onFailure(String msg) {
                isConfigReported = false;
                LogUtil.d("===LogicA2", "onFailure" + msg);
            }
        });
    }

    public static void reportevent(int event_type) {

        // The static token and notice fields must already hold values; a null mNotice_id or
        // mNotice_type throws NullPointerException when unboxed to int.
        configReportevent(mAccessToken, mNotice_id, mNotice_type, event_type,new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public static void notificationLogic(Context context, String accessToken, JSONObject notice) {
        mContext = context;
        LogUtil.d("===LogicA2", "notificationLogic-");

        try {
            // If next is missing, the JSONException leaves mNotificationData unchanged, and the
            // current notice is still shown.
            mNotificationData = notice.getJSONArray("next");
            LogUtil.d("===LogicA2", "notificationLogic-next" + mNotificationData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs NotificationLogic off the calling thread. context and notice are captured here,
        // while startNextNotification later relies on the static mContext and mAccessToken.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationLogic notificationLogic = new NotificationLogic();
                notificationLogic.startNotification(context, notice, accessToken);
            }
        }).start();
    }

    public static void startNextNotification() {

        LogUtil.d("===LogicA2", "startNextNotification-" + (mNotificationData == null ? 0 : mNotificationData.length()));
        try {
            // Takes the head of the queue. For example, with three queued notices one call starts
            // index 0 and leaves two, with the old index 1 now at 0.
            if (mNotificationData != null && mNotificationData.length() > 0) {
                JSONObject data = mNotificationData.getJSONObject(0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NotificationLogic notificationLogic = new NotificationLogic();
                        notificationLogic.startNotification(mContext, data, mAccessToken);
                    }
                }).start();

                // The entry is removed on this thread, independently of when the started thread
                // runs.
                mNotificationData.remove(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通告上报数据
     * @param accessToken
     * @param callBack
     */
    public static void configReportContentV2(String accessToken, final UnionCallBack<JSONObject> callBack){
        Map<String, Object> paramsMap = ServiceInfo.getServerPublicParams();
        paramsMap.remove("ad_id");
        paramsMap.put("access_token",accessToken);
        paramsMap.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        // Falls back to role_id_s when role_id is missing, empty or "0". For example, role_id "0"
        // with role_id_s "abc" sends "abc".
        String roleId = roleInfo.optString("role_id");

        if(TextUtils.isEmpty(roleId) || "0".equals(roleId)){
            roleId = roleInfo.optString("role_id_s");
        }

        paramsMap.put("role_id",roleId);
        AccountHttpHelper.getInstance().configReportContentV2(paramsMap,callBack);
    }

    /**
     * 通告事件上报
     * @param accessToken
     * @param noticeId
     * @param noticeType
     * @param eventtype
     * @param callBack
     */
    public static void configReportevent(String accessToken, int noticeId,int noticeType,int eventtype, final UnionCallBack<JSONObject> callBack){
        Map<String, Object> paramsMap = ServiceInfo.getServerPublicParams();
        paramsMap.remove("ad_id");
        paramsMap.put("access_token",accessToken);
        paramsMap.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        String roleId = roleInfo.optString("role_id");

        if(TextUtils.isEmpty(roleId) || "0".equals(roleId)){
            roleId = roleInfo.optString("role_id_s");
        }

        paramsMap.put("role_id",roleId);
        // Notice id, notice type and event type are added on top of the same public parameters and
        // role id that configReportContentV2 sends.
        paramsMap.put("notice_id", noticeId);
        paramsMap.put("notice_type", noticeType);
        paramsMap.put("event_type", eventtype);

        AccountHttpHelper.getInstance().configReportevent(paramsMap,callBack);
    }

}
