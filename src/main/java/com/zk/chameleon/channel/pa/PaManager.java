/*
 * Runs an in-app payment through one process-wide instance that holds the user and the current
 * order. init must run first: it copies the order into a PaInfoV2 that later requests read.
 * getPayConfig sends a signed request with the device client id and screen orientation, stores the
 * returned pay_url in the shared Url.SHOW_PAY_UI_V2, then calls getPayOrderSession. That method
 * signs the order fields and, on success, starts an activity with the order and a pay URL carrying
 * the session id. PayInnerCallback relays payment results to a caller's callback, on the held
 * activity's UI thread when one is set.
 */
package com.zk.chameleon.channel.pa;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.gson.Gson;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.galratro.core.common.constants.Url;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.galratro.core.server.observer.EventMessage;
import com.galratro.core.server.observer.ObserverManager;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.common.bean.SdkInfo;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaManager {
    /**
     * Created lazily by getInstance and then shared by every caller for the life of the process.
     */
    private static PaManager mInstance;
    private        IPa       mIPay;

    /**
     * Held softly and read by PayInnerCallback to choose the thread for callbacks; while it is
     * null, callbacks run on the calling thread.
     */
    private static SoftReference<Activity> mActivity;
    private        PaInfo                  oldInfo;

    private UnionUserInfo mUnionUserInfo;
    private String  mOrder_no;
    private String  mSp_order_no;
    /**
     * Order data built by init and read field by field when the session request is assembled; null
     * until init has run.
     */
    private PaInfoV2 mPayInfo;
    private String  mPayPalParams;
    /**
     * Orientation captured by getPayConfig and later appended to the pay URL; it stays "portrait"
     * when getPayOrderSession runs without a prior getPayConfig.
     */
    private String  screen = "portrait";

    public void setPayPalParams(String orderNo) {
        this.mPayPalParams = orderNo;
    }

    public String getSp_order_no() {
        return mSp_order_no;
    }

    public String getOrder_no() {
        return mOrder_no;
    }

    public static PaManager getInstance() {
        if (mInstance == null) {
            mInstance = new PaManager();
        }
        return mInstance;
    }

    private PaManager() {
    }

    /**
     * Copies each order field from the caller's PaInfo into a new PaInfoV2, replacing any earlier
     * order; the async callback URL becomes callback_url. getPayOrderSession reads these fields,
     * so this must run before it.
     */
    public void init(UnionUserInfo unionUserInfo, PaInfo paInfo) {
        this.mUnionUserInfo = unionUserInfo;
        mPayInfo = new PaInfoV2();
        this.oldInfo = paInfo;
        mPayInfo.setTotal_charge(paInfo.getTotal_charge());
        mPayInfo.setServer_id(paInfo.getServer_id());
        mPayInfo.setRole_name(paInfo.getRole_name());
        mPayInfo.setRole_id(paInfo.getRole_id());
        mPayInfo.setProduct_name(paInfo.getProduct_name());
        mPayInfo.setProduct_id(paInfo.getProduct_id());
        mPayInfo.setProduct_desc(paInfo.getProduct_desc());
        mPayInfo.setOut_trade_no(paInfo.getOut_trade_no());
        mPayInfo.setOrder_no(paInfo.getOrder_no());
        mPayInfo.setCallback_url(paInfo.getAsync_callback_url());
        mPayInfo.setAccess_token(paInfo.getAccess_token());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mIPay != null)
            mIPay.onActivityResult(activity, requestCode, resultCode, data);
    }

    public UnionUserInfo getUnionUserInfo() {
        if (mUnionUserInfo == null){
            UiUtil.showShortToast(mActivity.get(), "setUserInfo is null");
        }
        // App id and union channel are stamped from SdkInfo on each call, so the returned object
        // reflects the current SDK settings.
        mUnionUserInfo.setUnion_app_id(SdkInfo.getInstance().getAppId());
        mUnionUserInfo.setUnion_channel(SdkInfo.getInstance().getUnionChannel());
        LogUtil.d("getUnionUserInfo " + mUnionUserInfo.toString());
        return mUnionUserInfo;
    }

    public PaInfoV2 getPaymentInfo() {
        return mPayInfo;
    }

    /**
     * Sends a signed request carrying the user id. The answer reaches the caller only through
     * unionCallBack; the returned true does not depend on it.
     */
    public boolean isAntiAddiction(UnionCallBack unionCallBack) {
        Map<String, Object> mapParams = ServiceInfo.getServerPublicParams();
        mapParams.put("user_id", mUnionUserInfo.getUnion_user_id());
        Map<String, Object> params = ServiceInfo.putSign(mapParams);
        PayHttpHelper.getInstance().antiAddictionForPay(params, mUnionUserInfo.getUnion_user_id(), unionCallBack);
        return true;
    }


    public void getPayConfig(final Activity context, final PaInfo paInfo) {
        // PreferenceUtil.getString yields an empty string when the key was never stored, so
        // client_id is then sent empty.
        String clientId = PreferenceUtil.getString(context, "zkOaid");
        Map<String, Object> mapParams = ServiceInfo.getServerPublicParamsV3();
        mapParams.remove("plat_id");
        mapParams.put("client_id", clientId);
        LogUtil.d("payconfigParams Orientation = " + context.getRequestedOrientation());
        // Any orientation other than landscape, including undefined, is sent as portrait.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screen = "landscape";
        } else {
            screen = "portrait";
        }
        LogUtil.d("payconfigParams Orientation = " + context.getRequestedOrientation());
        LogUtil.d("payconfigParams", "Orientation" + context.getResources().getConfiguration().orientation);
        mapParams.put("screen", screen);
        // The sign is computed over every parameter already in the map, so it must be added last;
        // a parameter put after this line would not be covered.
        mapParams.put("sign", ServiceInfo.getAllSign(mapParams));
        LogUtil.d("payconfigParams = " + new Gson().toJson(mapParams));
        PayHttpHelper.getInstance().getPayConfig(mapParams, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d("getPayConfig Success = " + o.toString());
                try {
                    // Stores the URL in shared static state that getPayOrderSession reads when
                    // building the page address. A response without pay_url lands in the catch,
                    // and no session is then requested.
                    Url.SHOW_PAY_UI_V2 = ((JSONObject) o).getString("pay_url");
                    getInstance().getPayOrderSession(context, PaActivity.class, paInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    UiUtil.showLongToastOnUiThread(context, "没有获取到支付配置");
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure is only logged; the caller gets no notice and no activity opens.
                LogUtil.d("getPayConfig onFailure = " + error);
            }
        });
    }

    public void getPayOrderSession(final Activity context, final Class<?> cls, final PaInfo paInfo) {
        Map<String, Object> pay_info = new HashMap<>();
        // original_total comes from static state in ZKChannelInterface, not from the order held in
        // mPayInfo.
        pay_info.put("original_total", ZKChannelInterface.originalTotal);
        String clientId = PreferenceUtil.getString(context, "zkOaid");
        pay_info.put("client_id", clientId);
        Map<String, Object> mapParams = ServiceInfo.getServerPublicParamsV3();
        mapParams.remove("plat_id");
        mapParams.put("access_token", mPayInfo.getAccess_token());
        mapParams.putAll(pay_info);
        mapParams.put("out_trade_no", mPayInfo.getOut_trade_no());
        mapParams.put("callback_url", mPayInfo.getCallback_url());
        mapParams.put("product_desc", mPayInfo.getProduct_desc());
        mapParams.put("product_id", mPayInfo.getProduct_id());
        mapParams.put("product_name", mPayInfo.getProduct_name());
        mapParams.put("role_id", mPayInfo.getRole_id());
        mapParams.put("role_name", mPayInfo.getRole_name());
        mapParams.put("total_charge", mPayInfo.getTotal_charge());
        mapParams.put("server_id", mPayInfo.getServer_id());
        mapParams.put("scene", "android");
        // extend is sent as a JSON object in string form that carries the union app key.
        mapParams.put("extend", "{\"app_secret\":\"" + SdkInfo.getInstance().getUnionAppKey() + "\"}");
        // only the keys are logged, the values hold the app secret and access token
        LogUtil.d("orderParams before sign= " + mapParams.keySet());
        mapParams.put("sign", ServiceInfo.getAllSign(mapParams));
        LogUtil.d("orderParams = " + mapParams.keySet());

        PayHttpHelper.getInstance().payOrderSession(mapParams, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d("getPayOrderSession Success = " + o.toString());
                // Building and starting the intent is posted to the given activity's UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(context, cls);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pay_info", paInfo);
                        try {
                            String sessionId = ((JSONObject) o).getString("session_id");
                            // If the configured URL already names a screen, only session_id is
                            // added; otherwise screen is appended too. With pay_url P, session s1
                            // and landscape, the result is P&session_id=s1&screen=landscape.
                            if (!Url.SHOW_PAY_UI_V2.contains("screen")) {
                                LogUtil.d("getPayOrderSession screen = " + screen + "session_id" + sessionId);
                                bundle.putSerializable("pay_url",
                                        Url.SHOW_PAY_UI_V2 + "&session_id=" + sessionId + "&screen=" + screen);
                            } else {
                                LogUtil.d("getPayOrderSession screen2 = " + screen + "session_id" + sessionId);
                                bundle.putSerializable("pay_url", Url.SHOW_PAY_UI_V2 + "&session_id=" + sessionId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            UiUtil.showLongToastOnUiThread(context, "没有获取到支付会话");
                            // Returning here skips startActivity, so a response without session_id
                            // shows only the toast and opens nothing.
                            return;
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                LogUtil.d("getPayOrderSession onFailure = " + error);
            }
        });
    }

    /**
     * Adapts a caller's callback. Success is forwarded with null instead of the result object, and
     * both outcomes are posted to the held activity's UI thread when mActivity is set.
     */
    public static class PayInnerCallback implements UnionCallBack {
        private UnionCallBack unionCallBack;

        public PayInnerCallback(UnionCallBack unionCallBack) {
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onSuccess(final Object object) {
            LogUtil.d("PayInnerCallback onSuccess");
            if (mActivity == null) {
                unionCallBack.onSuccess(null);
            } else {
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unionCallBack.onSuccess(null);
                    }
                });
            }
            // Event 504, carrying the activity reference, is broadcast through ObserverManager
            // only on success, after the callback has been forwarded or posted.
            ObserverManager.getInstance().notifyObservers(new EventMessage(504, mActivity));
        }

        @Override
        public void onFailure(final String error) {
            LogUtil.d("PayInnerCallback onFailure :" + error);
            if (mActivity == null) {
                unionCallBack.onFailure(error);
            } else {
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unionCallBack.onFailure(error);
                    }
                });
            }
        }
    }
}
