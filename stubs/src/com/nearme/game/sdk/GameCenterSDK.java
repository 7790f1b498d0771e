// Stand-in for OPPO's game-center SDK (com.nearme.game.sdk): sign-in always succeeds and hands out a fresh token and
// ssoid per call (a test makes the user-info lookup refuse with setUserInfoRefused(true)); billing answers unpaid (onFailure "未支付", 1004) unless a test sets it paid with setPaid(true).
// Every call is recorded in static state that tests read through the static getters below.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameCenterSDK {

    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    private static volatile boolean paid;
    private static volatile boolean userInfoRefused;
    private static volatile String appSecret;
    private static volatile boolean privacyAgreed;
    private static volatile String lastSsoid;
    private static final Map<String, String> issued = new ConcurrentHashMap<>();
    private static final List<String> calls = new CopyOnWriteArrayList<>();
    private static final List<PayInfo> payInfos = new CopyOnWriteArrayList<>();
    private static final List<ReportUserGameInfoParam> reports = new CopyOnWriteArrayList<>();
    private static volatile int leisureJumps;

    private GameCenterSDK() {
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context context, String secret) {
        calls.add("initialize");
        appSecret = secret;
    }

    public static void afterPrivacyAgreed(Context context) {
        calls.add("afterPrivacyAgreed");
        privacyAgreed = true;
    }

    public void doLogin(Context context, ApiCallback callback) {
        calls.add("doLogin");
        callback.onSuccess("{\"code\":0,\"msg\":\"login success\"}");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        calls.add("doGetTokenAndSsoid");
        UUID uuid = UUID.randomUUID();
        String token = uuid.toString().replace("-", "");
        String ssoid = Long.toString(uuid.getMostSignificantBits() & Long.MAX_VALUE);
        issued.put(token, ssoid);
        lastSsoid = ssoid;
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("ssoid", ssoid);
            callback.onSuccess(json.toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), 1001);
        }
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        calls.add("doGetUserInfo");
        String ssoid = param == null ? null : issued.get(String.valueOf(param.getToken()));
        if (userInfoRefused || ssoid == null || !ssoid.equals(param.getSsoid())) {
            callback.onFailure("invalid token or ssoid", 1003);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("ssoid", ssoid);
            json.put("userName", "oppo_" + ssoid.substring(Math.max(0, ssoid.length() - 6)));
            callback.onSuccess(json.toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), 1001);
        }
    }

    public void doPay(Context context, PayInfo payInfo, final ApiCallback callback) {
        calls.add("doPay");
        payInfos.add(payInfo);
        final boolean isPaid = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isPaid) {
                    callback.onSuccess("paid");
                } else {
                    callback.onFailure("未支付", 1004);
                }
            }
        });
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        calls.add("onExit");
        callback.exitGame();
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        calls.add("doReportUserGameInfoData");
        reports.add(param);
        callback.onSuccess("reported");
    }

    public void jumpLeisureSubject() {
        calls.add("jumpLeisureSubject");
        leisureJumps++;
    }

    // ---- test hooks ----

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void setUserInfoRefused(boolean value) {
        userInfoRefused = value;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public static String getLastSsoid() {
        return lastSsoid;
    }

    public static List<String> getCalls() {
        return calls;
    }

    public static PayInfo getLastPayInfo() {
        return payInfos.isEmpty() ? null : payInfos.get(payInfos.size() - 1);
    }

    public static List<ReportUserGameInfoParam> getReportedParams() {
        return reports;
    }

    public static ReportUserGameInfoParam getLastReportParam() {
        return reports.isEmpty() ? null : reports.get(reports.size() - 1);
    }

    public static int getLeisureJumpCount() {
        return leisureJumps;
    }

    public static void reset() {
        paid = false;
        userInfoRefused = false;
        appSecret = null;
        privacyAgreed = false;
        lastSsoid = null;
        issued.clear();
        calls.clear();
        payInfos.clear();
        reports.clear();
        leisureJumps = 0;
    }
}
