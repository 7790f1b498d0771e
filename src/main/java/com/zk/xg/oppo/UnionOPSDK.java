/*
 * Connects the game's union SDK interface to the GameCenterSDK, covering init, login, payment,
 * exit and role reporting. Callers must register the logout callback before init; init then runs
 * through TsServerManager and falls back to posting an activation record. Login is a chain of
 * callbacks: GameCenterSDK login, then fetching token and ssoid, then a user-info check, then a
 * signed login to the account server. pay relies on onLoginRsp having stored the server user info
 * first. Role reporting is static: it caches one server's open time and reads the Context stored
 * by the last login.
 */
package com.zk.xg.oppo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.galratro.core.common.bean.RoleInfo;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.utils.TimeUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.db.OrderDao;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.IActivityLifecycle;
import com.zk.chameleon.interfaces.IUnionYSdk;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.chameleon.server.pay.PayManager;
import com.zk.chameleon.ts.TsServerManager;
import com.zk.chameleon.ui.dialog.AnyDilog;
import com.zk.chameleon.ui.dialog.CommonDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that serves as both the SDK adapter and the activity lifecycle listener; its lifecycle
 * hooks only log or do nothing.
 */
public class UnionOPSDK implements IUnionYSdk, IActivityLifecycle {
    public static final String TAG = "UnionOppoSDK";
    /**
     * Key under which setDynamicId persists the dynamic ad id in SharedPreferences.
     */
    private static final String ZK_DYNAMIC_ADID = "ZK_DYNAMIC_ADID"; //SharedPreferences的key
    public static final String OPPOD_ADID = "oppo_adid";
    public static final String OPPO_CHANNEL = "oppo_chltp";
    /**
     * orderPay sets this URL on every GameCenterSDK PayInfo it builds, while payInfo's own async
     * callback URL goes only into the server-side order map.
     */
    public static final String PAY_OPPO_CALLBACK_URL = "https://payapi.union-sdk.example/provider/oppo/payment";//oppo支付回调地址

    /**
     * Static so that the static logreport can reach it; each login call overwrites it.
     */
    private static Context mContext;
    private static UnionOPSDK sInstance;
    /**
     * Filled from the doGetTokenAndSsoid response, then read by reportOppoWrapper and
     * reprotOpinfo.
     */
    private String ssoid, token;
    private UnionCallBack mUnionLoginCallBack;
    private UnionCallBack mLogoutUnionCallBack;  //unionSDK初始化时 setLogoutCallBack方的UnionCallBack，由于在登出时回调
    /**
     * isLogining stops a second GameCenterSDK login from starting while one is pending; both flags
     * are written from SDK callbacks, hence volatile.
     */
    volatile Boolean isLogined = false, isLogining = false;
    /**
     * orderPay reads the access token from this, so onLoginRsp must have run before pay is called.
     */
    private UnionUserInfo mUserInfo;             //联运服务器返回的用户信息

    /**
     * Kept so that reload can tell whether a previous dialog is still attached and skip showing
     * another.
     */
    private AnyDilog anyDilog;



    /**
     * Lazy creation: the first caller builds the instance and later calls return the same one.
     */
    public static UnionOPSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UnionOPSDK();
        }
        return sInstance;
    }

    private UnionOPSDK() {
    }

    @Override
    public void init(final Context context, final UnionCallBack unionCallBack) {
        // SDK and device info are loaded first because the app secret check below and the
        // activation payload in realInit both read them.
        SdkInfo.getInstance().init(context);
        DeviceInfo.getInstance().init(context);

        if (unionCallBack == null || context == null) {
            throw new RuntimeException("UnionOPSDK init fail,UnionCallBack or context can not be null");
        }

        // setLogoutCallBack must be called before init; otherwise init reports failure through the
        // callback and returns before touching the GameCenterSDK.
        if (mLogoutUnionCallBack == null) {
            String msg = "UnionSDK init fail,请把 setLogoutCallBack 放在 init 接口前调用";
            LogUtil.e(TAG, msg);
            unionCallBack.onFailure(msg);
            return;
        }
        LogUtil.d(TAG, "开始init");
        // The privacy agreement is passed to the GameCenterSDK only when a channel app secret is
        // configured; without one, only a toast is shown and init goes on to TsServerManager.
        // context must be an Activity because of the cast.
        if (!TextUtils.isEmpty(SdkInfo.getInstance().getChannelAppSecret())) {
            GameCenterSDK.afterPrivacyAgreed(context);
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "ChannelAppSecret is null", Toast.LENGTH_SHORT).show();
                }
            });


        }

        // TsServerManager picks the route: on success it only logs and never calls unionCallBack
        // here; on failure realInit sends the activation request.
        TsServerManager.tsControl(context, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d(TAG, "UnionSDK 走 ts");
            }


            @Override
            public void onFailure(String msg) {
                LogUtil.d(TAG, "UnionSDK originalGameInit");

                realInit(context, unionCallBack);
            }
        });
    }

    private void realInit(Context context, UnionCallBack unionCallBack) {
        // Activation payload: a fixed action type "active", os "1", the current unix time, and the
        // version code converted to a string.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("app_id", SdkInfo.getInstance().getAppId());
        dataMap.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        dataMap.put("action_type", "active");
        dataMap.put("app_store_type", "oppo");
        dataMap.put("time", TimeUtil.unixTimeString());
        dataMap.put("extra", DeviceInfo.getInstance().getExtraData());
        dataMap.put("app_version", DeviceInfo.getInstance().getVersionCode() + "");
        dataMap.put("os", "1");
        dataMap.put("clientid", DeviceInfo.getInstance().getIMEI());
        // On success the result goes to the caller on the UI thread; on failure the caller's
        // callback is not called and a blocking dialog is shown instead.
        AccountHttpHelper.getInstance().activate(dataMap, new UnionCallBack() {  //激活成功则回调success，否则回调failure
            @Override
            public void onSuccess(final Object o) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unionCallBack.onSuccess(o);
                        LogUtil.d(TAG, "init成功");
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                showInitFailedDialog(context);  //初始化失败
                LogUtil.e(TAG, "init失败");
            }
        });
    }


    /**
     * The dialog cannot be cancelled, and its only button finishes the activity.
     */
    private void showInitFailedDialog(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                })
                        .setMessage("初始化失败").create().show();
            }
        });
    }

    /**
     * Posts the toast to the UI thread because it is called from SDK and network callbacks.
     */
    private void showFailedToast(final Context context, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void login(final Context context, final UnionCallBack<LoginResponse> unionCallBack) {
        //联运监听
        mUnionLoginCallBack = unionCallBack;
        mContext = context;
        if (unionCallBack == null || context == null)
            throw new RuntimeException("UnionOPSDK login fail,UnionCallBack or context can not be null");
        LogUtil.d(TAG, "开始登录");
        // If a login is already in progress, the call returns and does not invoke the new
        // callback.
        if (!isLogining) {
            isLogining = true;
            GameCenterSDK.getInstance().doLogin(context, new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    LogUtil.d(TAG, "登录成功");
                    // On success the flow moves on to fetching token and ssoid; isLogining is
                    // cleared as soon as that request is issued, not when the server login
                    // finishes.
                    isLogined = true;
                    doGetTokenAndSsoid(context, unionCallBack);
                    isLogining = false;
                }

                @Override
                public void onFailure(final String resultMsg, final int resultCode) {
                    LogUtil.e("login onFailure resultMsg = " + resultMsg + " ; resultCode = " + resultCode);
                    // Both flags are cleared first so that the login call below passes the
                    // isLogining check and starts a new attempt with the same callback.
                    isLogined = isLogining = false;
                    LogUtil.e(TAG, "登录失败：" + resultCode);
                    login(context, unionCallBack);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "login onFailure resultMsg = " + resultMsg + " ; resultCode = " + resultCode, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void logout(Context context, final UnionCallBack... unionCallBack) {
        // Only fires the callback registered through setLogoutCallBack, passing null; the
        // GameCenterSDK is not called.
        mLogoutUnionCallBack.onSuccess(null);
        LogUtil.d(TAG, "登出：");

    }


    /**
     * Shows an AnyDilog for payInfo unless the previous one is still added or visible. It is not
     * part of the implemented interfaces.
     */
    public void reload(Context context, PayInfo payInfo) {
        LogUtil.d(TAG, "reload：");
        if (anyDilog != null && (anyDilog.isAdded() || anyDilog.isVisible())) {
            return;
        }
        LogUtil.d(TAG, "reload：else");
        anyDilog = new AnyDilog();
        anyDilog.setContext(context);
        anyDilog.setInfo(payInfo);
        anyDilog.show(((Activity) context).getFragmentManager(), "anyDilog");
    }


    @Override
    public void pay(Context context, PayInfo payinfo, UnionCallBack unionCallBack) {

        // The result reaches unionCallBack asynchronously through orderPay.
        orderPay(context, payinfo, unionCallBack);

        LogUtil.d(TAG, "orderPay");
    }

    @Override
    public void exit(final Context context, final ExitCallBack exitCallBack) {
        LogUtil.d(TAG, "exit");
        // exitCallBack runs only when the GameCenterSDK calls exitGame; there is no other branch.
        GameCenterSDK.getInstance().onExit((Activity)context, new GameExitCallback() {
            @Override
            public void exitGame() {
                exitCallBack.onExitGame();
                LogUtil.d(TAG, "exit success");
            }
        });
    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        // Null is rejected here because init and logout call this callback without checking it.
        if (unionCallBack == null) {
            throw new RuntimeException("UnionOPSDK logout fail,UnionCallBack can not be null");
        }
        mLogoutUnionCallBack = unionCallBack;
    }


    @Override
    public void onLoginRsp(Context context, UnionUserInfo userInfo) {
        // Stores the server user info whose access token orderPay needs.
        mUserInfo = userInfo;
        LogUtil.d(TAG, "onLoginRsp");
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        LogUtil.d(TAG, "onCreate");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.d(TAG, "onRestart");
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.d(TAG, "onPause");
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.d(TAG, "onResume");
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.d(TAG, "onDestroy");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult");
    }



    /*
     *下订单
     */
    private void orderPay(final Context context, final PayInfo payInfo, final UnionCallBack unionCallBack) {

        // Public params plus the access token are signed by putSign before the order map is added
        // to them.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", mUserInfo.getAccess_token());
        params = ServiceInfo.putSign(params);
        // PayManager receives the same access token that goes into the request.
        PayManager.getInstance().setToken(mUserInfo.getAccess_token());

        // TreeMap keeps the order fields sorted by key, for example callback_url before
        // currency_code.
        Map<String, String> order = new TreeMap<>();
        order.put("out_trade_no", payInfo.getOutTradeNo());
        order.put("callback_url", payInfo.getAsync_callback_url());
        order.put("product_amount", String.valueOf(payInfo.getProduct_amount()));
        order.put("product_desc", payInfo.getProduct_desc());
        order.put("product_id", payInfo.getProduct_id());
        order.put("product_name", payInfo.getProduct_name());
        order.put("rate", String.valueOf(payInfo.getRate()));  //兑换比例
        order.put("role_id", payInfo.getRole_id());
        order.put("role_name", payInfo.getRole_name());
        order.put("total_charge", String.valueOf(payInfo.getTotal_charge()));
        order.put("currency_code", payInfo.getCurrency_code());

        order.put("server_id", payInfo.getServer_id());
        order.put("pay_type", "97");
        order.put("extend", payInfo.getExtend());
        params.put("order", order);

        // On success the response is cast to JSONObject; its order_no, together with total_charge,
        // builds the GameCenterSDK PayInfo.
        PayHttpHelper.getInstance().pay(params, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d(TAG, "pay");

                //下单接口返回的订单号
                com.nearme.game.sdk.common.model.biz.PayInfo info = new com.nearme.game.sdk.common.model.biz.PayInfo(String.valueOf(((JSONObject) o).optString("order_no")), "123", payInfo.getTotal_charge());
                info.setProductName(payInfo.getProduct_name());
                info.setProductDesc(payInfo.getProduct_desc());
                info.setCallbackUrl(PAY_OPPO_CALLBACK_URL);
                //本地保存订单
                String oppo_order = String.valueOf(((JSONObject) o).optString("order_no"));
                if (!OrderDao.getInstance(context).isOrderExist(oppo_order)) {
                    payInfo.setOrder_no(oppo_order);
                    OrderDao.getInstance(context).add(payInfo);
                    if (OrderDao.getInstance(context).isOrderExist(oppo_order)) {
                        LogUtil.d("订单成功保存：" + payInfo.getOut_trade_no());
                    }

                }
                //拉起支付
                GameCenterSDK.getInstance().doPay(context, info, new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        unionCallBack.onSuccess(null);
                        LogUtil.d(TAG, "doPay");
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        LogUtil.e(TAG, "zkRestart onFailure resultMsg = " + resultMsg + " ; resultCode = " + resultCode);

                        // Result code 1004 gets the cancel-payment toast, and any other code gets
                        // a toast with the raw message and code; both cases then report failure.
                        if (resultCode != 1004) {
                            showFailedToast(context, "doPay:zkRestart onFailure resultMsg = " + resultMsg + " ; resultCode = " + resultCode);
                        } else {
                            showFailedToast(context, "取消支付");
                        }
                        unionCallBack.onFailure(resultMsg);
                    }
                });

            }

            // If the server order fails, the GameCenterSDK payment is never opened; the message is
            // shown and forwarded.
            @Override
            public void onFailure(String msg) {
                UiUtil.showShortToastOnUiThread(context, msg);
                LogUtil.d(TAG, "pay：orderPay" + msg);
                unionCallBack.onFailure(msg);
            }
        });

    }


    /**
     * Runs after a successful GameCenterSDK login; optString gives empty strings instead of
     * exceptions when a key is missing.
     */
    private void doGetTokenAndSsoid(final Context context, final UnionCallBack<LoginResponse> unionCallBack) {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                JSONObject json;
                try {
                    json = new JSONObject(resultMsg);
                    token = json.optString("token");
                    ssoid = json.optString("ssoid");
                    LogUtil.d(TAG, "ssoid+" + ssoid);
                    // Token and ssoid must be set before this call, since the next steps read them
                    // from the fields.
                    reportOppoWrapper(context, unionCallBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content, int resultCode) {
                // The caller gets only the numeric result code, as a string.
                unionCallBack.onFailure(resultCode + "");
                showFailedToast(context, "doGetTokenAndSsoid——" + resultCode);
            }
        });
    }

    private void reprotOpinfo(final Context context, Map<String, Object> params, final UnionCallBack<LoginResponse> unionCallBack) {

        // The user-info response body is not read; success here only lets doLogin run, with an
        // empty user id and the ssoid as open id.
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        LogUtil.d(TAG, "doGetUserInfo+");
                        doLogin(context, "", token, ssoid, new UnionCallBack<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse loginResponse) {
                                Log.i(TAG, "login success");
                                LogUtil.d(TAG, "登录成功2" + loginResponse.getUnionUserAccount() + "__" + loginResponse.getUser_id());
                                unionCallBack.onSuccess(loginResponse);
                            }

                            @Override
                            public void onFailure(String msg) {
                                LogUtil.e(msg + "");
                                LogUtil.d(TAG, "登录失败");
                                unionCallBack.onFailure("登录失败");
                            }
                        });
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        // The caller gets the result code; the toast also shows the message.
                        unionCallBack.onFailure(resultCode + "");
                        showFailedToast(context, "doGetUserInfo:" + resultMsg + "_" + resultCode);
                    }
                });
    }

    /*
        OPPO游戏联运 SDK 调用的最终登录接口
         */
    private void doLogin(final Context context, String user_id, String token, String openid, final UnionCallBack<LoginResponse> unionCallBack) {
        // Builds the V2 login body: common params, a nested auth_info map (channel app id, token,
        // open id), and client_info (device extras plus package name). It is signed only after the
        // nesting.
        Map<String, Object> params = ServiceInfo.getServerPublicParamsV2(context);
        params.put("auth_type", "oppo");
        HashMap<String, Object> loginParams = new HashMap<>(params);
        HashMap<String, Object> map_auth_info = new HashMap<>();
        map_auth_info.put("app_id", SdkInfo.getInstance().getChannelAppId());
        map_auth_info.put("token", token);
        map_auth_info.put("open_id", openid);
        loginParams.put("auth_info", map_auth_info);
        HashMap<String, Object> client_info = DeviceInfo.getInstance().getExtraDatav2();
        client_info.put("package_name", SdkInfo.getInstance().getPackageName());
        loginParams.put("client_info", client_info);
        // Calls getExtraDatav2 again only to log it.
        LogUtil.d("client_info==" + DeviceInfo.getInstance().getExtraDatav2());
        Map<String, Object> signedParams = ServiceInfo.putSignV2(loginParams);

        // Success is passed to the caller on the UI thread; failure goes to the retry dialog.
        AccountHttpHelper.getInstance().loginSdkV2(context, signedParams, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(final LoginResponse o) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unionCallBack.onSuccess(o);
                        LogUtil.d(TAG, "login success");
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d(TAG, "登录失败，" + msg);
                loginFailedTip((Activity) context, msg, unionCallBack);

            }
        });

    }


    /**
     * index counts every login failure over the singleton's life. It is only ever incremented
     * here, so the sixth failure shows the toast and calls closeDialogAndExitGame, which ends the
     * process before the dialog is built.
     */
    private void loginFailedTip(final Activity activity, final String content, final UnionCallBack<LoginResponse> unionCallBack) {
        index++;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog commonDialog = new CommonDialog();
                commonDialog.setTitle("登录失败");

                LogUtil.d(TAG, "登录失败，index" + index);
                if (index >= 6) {
                    Toast.makeText(activity, "很抱歉，重复多次登录异常，即将退出游戏，请联系客服。", Toast.LENGTH_SHORT).show();
                    closeDialogAndExitGame(activity);
                }
                commonDialog.setContent("很抱歉，登录异常（" + content + "），请重试或联系客服。");
                commonDialog.setPositiveContent("重试");
                commonDialog.setCancelContent("退出游戏");

                commonDialog.setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void cancel() {
                        closeDialogAndExitGame(activity);
                    }

                    @Override
                    public void positive() {
                        // Retry does not log in again here; it hands the failure message to the
                        // caller, which decides what to do.
                        unionCallBack.onFailure(content);
                    }
                });
                commonDialog.show(activity.getFragmentManager(), "login fail");
            }
        });
    }


    /**
     * 关闭对话并退出游戏
     *
     * @param activity
     */
    private void closeDialogAndExitGame(Activity activity) {
        // On API 21 and above every app task is finished and removed first; System.exit then ends
        // the process on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                for (ActivityManager.AppTask task : appTasks) {
                    task.finishAndRemoveTask();
                }
            }
        }
        System.exit(0);
    }


    /**
     * Cached server open time in seconds as a string; it stays "0" until a successful response.
     */
    static String open_time = "0";
    /**
     * Set after any response or failure, so together with openTimeServerId it decides whether
     * getServerOpenTime can skip the request.
     */
    static boolean isGetOpenTime = false;
    static String openTimeServerId; //open_time 所属的服务器

    /**
     * Server names longer than two characters keep the first two and get 专区 appended, so "S1-East"
     * becomes "S1专区"; shorter names pass unchanged. This uses the static mContext, so login must
     * have run. The catch covers only creating and starting the thread.
     */
    public static void logreport(final RoleInfo roleInfo) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String server_name;
                    if (roleInfo.getServerName().length() > 2) server_name = roleInfo.getServerName().substring(0, 2) + "专区";
                    else {
                        server_name = roleInfo.getServerName();
                    }
                    LogUtil.d("===UnionOpSDK", "专区名：" + server_name);
                    getServerOpenTime(mContext, roleInfo.getServerID() + "", server_name, roleInfo);

                }
            }).start();
        } catch (Exception e) {
            LogUtil.d("===UnionOpSDK", "专区名报错" + e.getMessage());
        }

    }

    private static void reportOppo(RoleInfo roleInfo) {
        LogUtil.d("===UnionOpSDK", "oppo开始上报数据：reportOppo:");
        // If no string role id is set, the numeric roleID is copied into it.
        if (TextUtils.isEmpty(roleInfo.getRole_id_s())) roleInfo.setRole_id_s(roleInfo.getRoleID() + "");
        HashMap<String, Number> map = new HashMap<>();
        // Both times go from seconds to milliseconds; an open_time of "100" becomes 100000, and
        // the default "0" becomes 0.
        map.put("realmCreateTime", Long.parseLong(open_time) * 1000L);
        map.put("roleCreateTime", roleInfo.getRole_cts() * 1000L);
        ReportUserGameInfoParam reportUserGameInfoParam = new ReportUserGameInfoParam(roleInfo.getRole_id_s(), roleInfo.getRoleName(), roleInfo.getRoleLevel(),
                String.valueOf(roleInfo.getServerID()), roleInfo.getServerName(), "unknow", map);
        LogUtil.d("===UnionOpSDK", "oppo开始上报数据：roleCreateTime:" + map + "Role_id_s:" + roleInfo.getRole_id_s());
        GameCenterSDK.getInstance().doReportUserGameInfoData(reportUserGameInfoParam, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                LogUtil.d("===UnionOpSDK", "oppo上报数据：onSuccess" + resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {

                LogUtil.d("===UnionOpSDK", "oppo上报数据：onFailure" + resultCode +"_msg"+resultMsg);

            }
        });
    }


    /**
     * On a cache hit (flag set and same server id) it reports at once. Otherwise it requests the
     * open time and reports only when ret is 1. Example: the first call for server "7" fetches,
     * stores and reports; a second call for "7" hits the cache; a call for "8" fetches again.
     */
    private static String getServerOpenTime(Context context, String server_id, String area_name, RoleInfo roleInfo) {

        if ( isGetOpenTime && server_id.equals(openTimeServerId)) {
            LogUtil.d("===UnionOpSDK", "已经请求过开服时间");
            reportOppo(roleInfo);
            return open_time;
        }

        Map<String, Object> params = ServiceInfo.getServerPublicParamsV2(context);
        params.put("server_id", server_id);
        params.put("area_name", area_name);
        params = ServiceInfo.putSignV2(params);
        HttpUtil.getInstance().post("https://ares.union-sdk.example/api/v1/game/server/get", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                isGetOpenTime = true;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check; only a 200 response is parsed.
                String callBackString = response.body().string();
                LogUtil.i(callBackString);
                if (response.code() == 200) {
                    JSONObject content = null;
                    try {
                        content = new JSONObject(callBackString);
                        int ret = content.optInt("ret");
                        if (ret == 1) {
                            JSONObject data = content.optJSONObject("data");
                            open_time = data.getString("open_time");
                            openTimeServerId = server_id;
                            LogUtil.d("===open_time", open_time);
                            reportOppo( roleInfo);
                        }
                        // When ret is not 1, the flag is still set but nothing is reported.
                        isGetOpenTime = true;

                    } catch (JSONException e) {
                        e.printStackTrace();
                        isGetOpenTime = true;
                    }
                }
            }
        });
        // Returns the value held now, which the asynchronous response above may update later.
        return open_time;
    }

    /**
     * Login failure counter read by loginFailedTip.
     */
    private int index = 0;

    //POST请求参数服务器 获取动态adid
    private void getDynamicAdid(final Context context, String ssoid, final UnionCallBack<Integer> callBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParamsV2();
        params.put("client_id", PreferenceUtil.getString(context, "zkOaid"));
        params.put("oaid", PreferenceUtil.getString(context, "zkOaid"));
        params.put("ssoid", ssoid);
        params.put("package_name", SdkInfo.getInstance().getPackageName());
        params.put("imei", DeviceInfo.getInstance().getIMEI());
        String sign = ServiceInfo.getSign(params);
        params.put("sign", sign);

        AccountHttpHelper.getInstance().requestDynamicId(params, callBack);
    }

    private void getDynamicAdidV1(final Context context, String ssoid, final UnionCallBack<Integer> callBack) {
        // Variant that merges device extras through getExtraDataOppo and signs with putSignV2
        // instead of getSign.
        Map<String, Object> params = ServiceInfo.getServerPublicParamsV2(context);
        params = DeviceInfo.getInstance().getExtraDataOppo(params);
        params = ServiceInfo.putSignV2(params);
        LogUtil.d("===oppo请求参数:", params.toString());

        AccountHttpHelper.getInstance().requestDynamicIdV1(params, callBack);
    }


    /**
     * An adid of -1 is ignored; any other value replaces ServiceInfo.DYNAMIC_ID and is saved under
     * ZK_DYNAMIC_ADID.
     */
    private void setDynamicId(Context context, int adid) {
        if (adid == -1) return;
        ServiceInfo.DYNAMIC_ID = adid;
        PreferenceUtil.putInt(context, ZK_DYNAMIC_ADID, adid);
    }

    //处理用户信息的上报
    private void reportOppoWrapper(final Context context, final UnionCallBack<LoginResponse> unionCallBack) {
        // Builds signed params with the ssoid as open_id and the stored token, then continues the
        // login chain in reprotOpinfo.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("scope", "base");
        params.put("os", "android");
        params.put("oauth_type", "oppo");
        params.put("open_id", ssoid);
        params.put("token", token);
        params = ServiceInfo.putSignAndExtraData(params);
        reprotOpinfo(context, params, unionCallBack);

    }

}
