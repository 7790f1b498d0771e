/*
 * Sends payment-related POST requests and turns each JSON reply into a single success or failure
 * call on a UnionCallBack. Each request method hands the parameter map to the shared HttpUtil
 * instance together with an okhttp Callback. That callback reads the whole body, requires HTTP
 * 200, parses the JSON and checks a status field equal to 1, then passes the caller either a value
 * taken from "data" or a message. The last three request methods instead delegate to
 * AccountHttpHelper.postForData with a Url constant. The helper keeps no per-request state, so its
 * methods can be called in any order on the one instance returned by getInstance.
 */
package com.zk.chameleon.httpserver;

import com.galratro.core.common.constants.Url;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state apart from the static singleton field, and every method returns void, so a result
 * reaches the caller only through the UnionCallBack passed in.
 */
public class PayHttpHelper {


    /**
     * 判断是否开启支付的方法，开启支付时，返回 true
     *
     * @param params 请求参数
     */
    public void isPurchase(Map<String, Object> params, UnionCallBack unionCallBack) {
        // The result is delivered only through unionCallBack from within the okhttp Callback
        // below, so nothing is known about the purchase flag when this method returns.
        HttpUtil.getInstance().post("https://payapi.sdk.example/config?_action=az_purchase",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(e.toString());
                        // Unlike the other request methods, this one passes the raw exception text
                        // to the caller instead of a fixed network-error message.
                        unionCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read in full before the status check, so it is logged even
                        // for non-200 replies. string() consumes the body, so it can only be read
                        // once.
                        String body = response.body().string();
                        LogUtil.d("response body = " + body);
                        if (response.code() == 200) {
                            try {
                                JSONObject bodyJson = new JSONObject(body);
                                // getInt throws JSONException if "state" is missing or not
                                // numeric, and that case ends in the parse-error branch below.
                                int state = bodyJson.getInt("state");
                                if (state == 1) {
                                    JSONObject data = bodyJson.getJSONObject("data");
                                    // optInt returns 0 when the key is absent or not numeric, so a
                                    // missing flag counts as false. For example, data
                                    // {"az_purchase":1} gives onSuccess(true), while data {} gives
                                    // onSuccess(false).
                                    int yyb_purchase = data.optInt("az_purchase");
                                    unionCallBack.onSuccess(yyb_purchase == 1);
                                } else {
                                    // getString throws if "msg" is missing, so a failed state with
                                    // no message reaches the caller as the parse-error text.
                                    String msg = bodyJson.getString("msg");
                                    LogUtil.d("server response msg : " + msg);
                                    unionCallBack.onFailure(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Every JSON problem, such as an unparsable body or a missing
                                // "state", "data" or "msg", is reported with this single fixed
                                // message.
                                unionCallBack.onFailure("数据解释错误");
                            }
                        } else {
                            String message = response.message();
                            LogUtil.e("server response message : " + message);
                            // For non-200 replies this method forwards the HTTP reason phrase,
                            // whereas the other okhttp-based methods pass a fixed text.
                            unionCallBack.onFailure(message);
                        }
                    }
                });
    }

    /**
     * Posts the order parameters and, on state 1, hands the whole "data" JSONObject to the caller.
     * Network errors, failed states, parse errors and non-200 replies each map to a separate
     * failure message.
     */
    public void pay(Map<String, Object> params, UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://payapi.sdk.example/payments", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
                // Any IOException, such as a timeout or connection failure, becomes one fixed
                // network-error text, and the exception itself is only logged.
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        int state = bodyJson.getInt("state");
                        if (state == 1) {
                            JSONObject data = bodyJson.getJSONObject("data");
                            unionCallBack.onSuccess(data);

                        } else {
                            String msg = bodyJson.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    String message = response.message();
                    LogUtil.e("server response message : " + message);
                    // The HTTP reason phrase is only logged, and the caller receives a fixed
                    // server-error text.
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * Follows the same flow as pay against a different endpoint, but reads the status from "ret"
     * instead of "state". A reply that carries only "state" makes getInt throw and is reported as
     * a parse error.
     */
    public void payV2(Map<String, Object> params, UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://ares.sdk.example/api/v1/order/init", params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(e.toString());
                        unionCallBack.onFailure("网络错误～");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        LogUtil.d("response body = " + body);
                        if (response.code() == 200) {
                            try {
                                JSONObject bodyJson = new JSONObject(body);
                                int state = bodyJson.getInt("ret");
                                if (state == 1) {
                                    JSONObject data = bodyJson.getJSONObject("data");
                                    unionCallBack.onSuccess(data);

                                } else {
                                    String msg = bodyJson.getString("msg");
                                    LogUtil.d("server response msg : " + msg);
                                    unionCallBack.onFailure(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                unionCallBack.onFailure("数据解释错误");
                            }
                        } else {
                            String message = response.message();
                            LogUtil.e("server response message : " + message);
                            unionCallBack.onFailure("服务器出错了～");
                        }
                    }
                });
    }
    /**
     * Uses payV2's "ret" convention but passes the caller only the "sign" string from data. If
     * "sign" is missing, getString throws and the caller gets the parse-error text instead of a
     * success.
     */
    public void payOrderToSign(Map<String, Object> params, UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://ares.sdk.example/api/v1/order/sign/ksGame", params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(e.toString());
                        unionCallBack.onFailure("网络错误～");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        LogUtil.d("response body = " + body);
                        if (response.code() == 200) {
                            try {
                                JSONObject bodyJson = new JSONObject(body);
                                int state = bodyJson.getInt("ret");
                                if (state == 1) {
                                    JSONObject data = bodyJson.getJSONObject("data");
                                    String sign = data.getString("sign");
                                    unionCallBack.onSuccess(sign);

                                } else {
                                    String msg = bodyJson.getString("msg");
                                    LogUtil.d("server response msg : " + msg);
                                    unionCallBack.onFailure(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                unionCallBack.onFailure("数据解释错误");
                            }
                        } else {
                            String message = response.message();
                            LogUtil.e("server response message : " + message);
                            unionCallBack.onFailure("服务器出错了～");
                        }
                    }
                });
    }

    /**
     * Collects the name of every key in "data" whose integer value is 1 and passes them as a list.
     * For example, data {"a":1,"b":0,"c":1} yields ["a","c"], and an empty data object yields an
     * empty list rather than a failure.
     */
    public void checkOrder(Map<String, Object> params, UnionCallBack<List<String>> unionCallBack) {
        HttpUtil.getInstance().post("https://admfb-api.sdk.example/event/v1.0/pay",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(e.toString());
                        unionCallBack.onFailure("网络错误～");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.d("response = " + response.toString());
                        String body = response.body().string();
                        LogUtil.d("response body = " + body);
                        if (response.code() == 200) {
                            try {
                                JSONObject bodyJson = new JSONObject(body);
                                int state = bodyJson.getInt("state");
                                if (state == 1) {
                                    JSONObject data = bodyJson.getJSONObject("data");
                                    Iterator<String> result = data.keys();
                                    List<String> keys = new ArrayList<>();
                                    while (result.hasNext()) {
                                        String channelKeyName = result.next();
                                        // getInt throws for any value that is not numeric, so a
                                        // single malformed entry fails the whole call with the
                                        // parse-error text instead of skipping that key.
                                        int value = data.getInt(channelKeyName);
                                        if (value == 1) {
                                            keys.add(channelKeyName);
                                        }
                                    }
                                    unionCallBack.onSuccess(keys);
                                } else {
                                    String msg = bodyJson.getString("msg");
                                    LogUtil.d("server response msg : " + msg);
                                    unionCallBack.onFailure(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                unionCallBack.onFailure("数据解释错误");
                            }
                        } else {
                            String message = response.message();
                            LogUtil.d("server response message : " + message);
                            // Non-200 replies get their own fixed busy-server text here rather
                            // than the server-error text used by pay.
                            unionCallBack.onFailure("服务器太过火爆，请稍后再试～");
                        }
                    }
                });

    }


    /**
     * 支付请求
     *
     * @param params 请求参数
     */
    public void requestOrder(Map<String, Object> params, UnionCallBack unionCallBack) {
        // Posts to the same endpoint as pay and handles state and data the same way. It differs
        // only in logging: network failures are logged as warnings, and non-200 messages and the
        // response line are logged at debug level.
        HttpUtil.getInstance().post("https://payapi.sdk.example/payments",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.w(e.toString());
                        unionCallBack.onFailure("网络错误～");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.d("response = " + response.toString());
                        String body = response.body().string();
                        LogUtil.d("response body = " + body);
                        if (response.code() == 200) {
                            try {
                                JSONObject bodyJson = new JSONObject(body);
                                int state = bodyJson.getInt("state");
                                if (state == 1) {
                                    JSONObject data = bodyJson.getJSONObject("data");
                                    unionCallBack.onSuccess(data);
                                } else {
                                    String msg = bodyJson.getString("msg");
                                    LogUtil.d("server response msg : " + msg);
                                    unionCallBack.onFailure(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                unionCallBack.onFailure("数据解释错误");
                            }
                        } else {
                            String message = response.message();
                            LogUtil.d("server response message : " + message);
                            unionCallBack.onFailure("服务器出错了～");
                        }
                    }
                });
    }

    //判断是否需要上报回调参数的方法
    public void isNeedReport(Map<String, Object> params, UnionCallBack<List<String>> unionCallBack) {
        // Uses the same endpoint and the same key-collection logic as checkOrder, returning the
        // keys of data whose value is 1. It differs only in logging the network failure as a
        // warning.
        HttpUtil.getInstance().post("https://admfb-api.sdk.example/event/v1.0/pay",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.w(e.toString());
                        unionCallBack.onFailure("网络错误～");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.d("response = " + response.toString());
                        String body = response.body().string();
                        LogUtil.d("response body = " + body);
                        if (response.code() == 200) {
                            try {
                                JSONObject bodyJson = new JSONObject(body);
                                int state = bodyJson.getInt("state");
                                if (state == 1) {
                                    JSONObject data = bodyJson.getJSONObject("data");
                                    //解释返回的参数
                                    Iterator<String> result = data.keys();
                                    List<String> keys = new ArrayList<>();
                                    while (result.hasNext()) {
                                        String channelKeyName = result.next();
                                        int value = data.getInt(channelKeyName);
                                        if (value == 1) {
                                            keys.add(channelKeyName);
                                        }
                                    }
                                    unionCallBack.onSuccess(keys);
                                } else {
                                    String msg = bodyJson.getString("msg");
                                    LogUtil.d("server response msg : " + msg);
                                    unionCallBack.onFailure(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                unionCallBack.onFailure("数据解释错误");
                            }
                        } else {
                            String message = response.message();
                            LogUtil.d("server response message : " + message);
                            unionCallBack.onFailure("服务器太过火爆，请稍后再试～");
                        }
                    }
                });
    }

    /**
     * 获取 H5 支付配置，返回的 data 中有 pay_url
     *
     * @param params 请求参数
     */
    public void getPayConfig(Map<String, Object> params, UnionCallBack unionCallBack) {
        // Building, sending and parsing are left to AccountHttpHelper.postForData. The reply
        // handling and failure messages are therefore whatever that method applies, rather than
        // the inline handling in the methods above.
        AccountHttpHelper.postForData(Url.PAY_CONFIG, params, unionCallBack, true);
    }

    /**
     * 获取 H5 支付的订单会话，返回的 data 中有 session_id
     *
     * @param params 请求参数
     */
    public void payOrderSession(Map<String, Object> params, UnionCallBack unionCallBack) {
        // Uses the same delegation as getPayConfig with a different Url constant and the same true
        // flag.
        AccountHttpHelper.postForData(Url.PAY_ORDER_SESSION, params, unionCallBack, true);
    }

    /**
     * 支付前的防沉迷检查
     *
     * @param params 请求参数
     * @param userId 用户 id，只用于日志
     */
    public void antiAddictionForPay(Map<String, Object> params, String userId, UnionCallBack unionCallBack) {
        // userId is only logged. It reaches the server only if the caller has also put it in
        // params.
        LogUtil.d("antiAddictionForPay user_id = " + userId);
        AccountHttpHelper.postForData(Url.ANTI_ADDICTION, params, unionCallBack, true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 单例模式
    ///////////////////////////////////////////////////////////////////////////

    private PayHttpHelper() {
    }

    /**
     * Created by getInstance on first use and never reset afterwards, so all callers share one
     * helper.
     */
    private static PayHttpHelper sInstance;

    public static PayHttpHelper getInstance() {
        // The first call creates the instance and later calls return the same one. The private
        // constructor above makes this the only way to obtain a PayHttpHelper.
        if (sInstance == null) {
            sInstance = new PayHttpHelper();
        }
        return sInstance;
    }

}
