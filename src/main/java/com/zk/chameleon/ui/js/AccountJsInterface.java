/*
 * Bridges an H5 game page to the native channel SDK, so the page can call login, logout, login
 * reporting, pay, SDK info and request signing. Most bridge methods parse the JSON string the page
 * sends and call ZKChannelInterface on the UI thread. They then answer by building a
 * state/msg/data object with makeCallbackParams and running the page's named JavaScript function
 * through onCallback. setWebView must run before any method that touches mWebView. pay stores the
 * whole request in preferences under "huawei_pay_info", so that authroizeCode can replay a pending
 * order to its callback after a successful token exchange; onCallback empties it when the callback
 * is "getPayInfo".
 */
package com.zk.chameleon.ui.js;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.EncryptUtil;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.MapUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.galratro.core.notice.BaseWebView;
import com.zk.chameleon.ui.h5.H5GameActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名 AcountJsInterface
 * @描述 h5游戏的js接口
 */
public class AccountJsInterface implements JsInterface {
    public static final String INTERFACE_NAME = "ZKh5game";
    /**
     * Every callback is run through this view, and its Context is cast to Activity for SDK calls,
     * so it stays null until setWebView is called.
     */
    private BaseWebView mWebView;
    private boolean isReload;
    public final Boolean flag = false;
    /**
     * Holds the out_trade_no of the most recent pay request; volatile because pay writes it from
     * the JavaScript bridge thread while other threads may read it.
     */
    public static volatile String out_order = "";


    @Override
    public void setWebView(BaseWebView webView) {
        mWebView = webView;
    }

    /**
     * @方法 sdkInit
     * @描述 h5游戏初始化
     */
    @JavascriptInterface
    public void sdkInit(String data) {
        // Only logs; the data argument from the page is not read.
        Log.d("Union", "h5 start init");

        Log.d("Union", "AcountJsInterface init success");
    }

    /**
     * Builds the sign by sorting params by key, joining them as key=value with "&", removing the
     * last "&", appending key with no separator and taking the MD5. For example {b=2, a=1} with
     * key "k" hashes "a=1&b=2k". params must not be empty, since deleteCharAt(-1) throws on an
     * empty builder.
     */
    public static String getSign(Map<String, Object> params, String key) {
        Map<String, Object> sortParams = MapUtil.sortMapByKey(params);
        StringBuilder builder = new StringBuilder("");
        //遍历key和value添加到builder中
        for (Map.Entry<String, Object> entry : sortParams.entrySet()) {
            builder = builder.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        //去掉末尾字符"&"
        builder.deleteCharAt(builder.length() - 1);
        LogUtil.d("original_sign = " + builder);
        builder.append(key);
        return EncryptUtil.md5(builder.toString());
    }

    /**
     * @param authorize_code
     * @method authroizeCode
     * @description 获取access_token
     */
    @JavascriptInterface
    public void authroizeCode(String authorize_code) {
        // Exchanges the page's authorize code for an access token by a signed POST, then reports
        // the login and may replay a stored payment.
        LogUtil.i("====Union", "authroizeCode:" + authorize_code);

        // The server's public parameters form the base of the request, and scope and
        // authorize_code are added before signing.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        LogUtil.i("====Union", "authroizeCode2:" + authorize_code);

        params.put("scope", "base");
        params.put("authorize_code", authorize_code);
        String lastUrl = H5GameActivity.lastUrl;

        LogUtil.i("====Union", "authroizeCode66:" + lastUrl);

        Uri uri = Uri.parse(lastUrl);
        LogUtil.i("====Union", "authroizeCode3:" + lastUrl);

        // The "tk" query parameter of the last loaded game URL is the signing key, so
        // H5GameActivity.lastUrl must already hold that URL.
        String tk = uri.getQueryParameter("tk");
        LogUtil.i("====Union", "authroizeCode4:" + tk);
        // The sign is computed before "sign" is put into params, so it never covers itself.
        String sign = getSign(params, Uri.parse(H5GameActivity.lastUrl).getQueryParameter("tk"));
        params.put("sign", sign);

        LogUtil.i("====Union", "authroizeCode2:" + authorize_code + "---" + tk);

        HttpUtil.getInstance().post("https://userapi.example/token", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure logs the user out instead of telling the page.
                ZKChannelInterface.logout((Activity) mWebView.getContext());
                LogUtil.i("====Union", "authroizeCode onFailure:" + e.toString());

            }

            @Override
            public void onResponse(Call call, Response data) throws IOException {
                String body = data.body().string();
                LogUtil.i("====Union", "doSDKLogin onSuccess:" + body);

                try {
                    JSONObject json = new JSONObject(body);
                    // Only a "code" of "200" counts as success; org.json's getString also turns a
                    // numeric 200 into "200". Any other code logs out.
                    if (json.getString("code").equals("200")) {
                        final JSONObject userdata = json.getJSONObject("data");
                        ZKChannelUserInfo zkUserInfo = new ZKChannelUserInfo();

                        zkUserInfo.setUserId(userdata.optString("user_id"));
                        zkUserInfo.setUserAccount(userdata.optString("user_name"));
                        zkUserInfo.setAccesstoken(userdata.optString("access_token"));
                        zkUserInfo.setVip(false);
                        ZKChannelInterface.onLoginRsp(zkUserInfo);

                        // When the isSupplement flag is set, the stored pay request is sent again
                        // to its own callback with state 1. If the stored string is empty or not
                        // JSON, the JSONException goes to the catch below.
                        boolean isSupplement = PreferenceUtil.getBoolean(mWebView.getContext(), "isSupplement");
                        LogUtil.d("===payinfo1：是否需要补单：" + isSupplement);
                        if (isSupplement) {
                            String payinfo = PreferenceUtil.getString(mWebView.getContext(), "huawei_pay_info");
                            LogUtil.d("===payinfo：" + payinfo);
                            JSONObject jsonObject = new JSONObject(payinfo);
                            onCallback(jsonObject.getString("callback"), makeCallbackParams(1, jsonObject));
                            LogUtil.d("===authroizeCode：补单成功");
                        }

                        LogUtil.d("===authroizeCode：重新加载");
                    } else {
                        ZKChannelInterface.logout((Activity) mWebView.getContext());
                    }

                } catch (JSONException e) {
                    // Any JSON error ends in logout, even when onLoginRsp has already been called
                    // for this response.
                    e.printStackTrace();
                    ZKChannelInterface.logout((Activity) mWebView.getContext());
                }
            }
        });
    }

    @JavascriptInterface
    public String getSdkInfo() {
        Log.d("Union", "h5 getSdkInfo init");
        // Returned straight to the page as a JSON string; a failed put leaves out that field and
        // the ones after it.
        JSONObject json = new JSONObject();
        try {
            json.put("ad_id", SdkInfo.getInstance().getUnionChannel());
            json.put("app_id", SdkInfo.getInstance().getAppId());
            json.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("Union", "h5 getSdkInfo init:" + json.toString());

        return json.toString();
    }

    @JavascriptInterface
    public String getSign(String data) {
        Log.d("Union", "h5 getSign ");

        Map<String, Object> params = new HashMap<>();
        try {
            JSONObject hostObject = new JSONObject(data);
            Iterator<String> sIterator = hostObject.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                // getString converts numbers and booleans to text, and nested objects or arrays
                // become their JSON text.
                String value = hostObject.getString(key);
                params.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.e("h5 getSign is error" + e.getMessage());
            e.printStackTrace();
        }

        Map<String, Object> sortParams = MapUtil.sortMapByKey(params);
        StringBuilder builder = new StringBuilder("");
        //遍历key和value添加到builder中
        for (Map.Entry<String, Object> entry : sortParams.entrySet()) {
            builder = builder.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        //去掉末尾字符"&"
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append(SdkInfo.getInstance().getUnionServerSecret());
        return EncryptUtil.md5(builder.toString());
    }

    @JavascriptInterface
    public void login(final String data) {
        // Login requests are dropped silently unless H5GameActivity.isTouch is true.
        if (!H5GameActivity.isTouch) {
            return;
        }
        Log.d("Union", "AcountJsInterface login start");
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZKChannelInterface.login((Activity) mWebView.getContext(),
                        new ZKChannelUnionCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(o.toString());
                                    // The check looks for the substring "code" anywhere in the
                                    // result text. When it is absent, the authorize code stored
                                    // under "ml_authorize_code" is added.
                                    if (!o.toString().contains("code")) {
                                        Log.d("===AccountJS", "登录参数不包含code，login:" + o.toString());
                                        String code = PreferenceUtil.getString(mWebView.getContext(), "ml_authorize_code");
                                        jsonObject.put("code", code);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.d("Union", "h5 login success:" + jsonObject.toString());
                                try {
                                    onCallback(getCallback(data), makeCallbackParams(1,jsonObject));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Log.d("===Union", "h5 login fail:" + msg);
                                // Login failure returns state 0 with data "{}" to the same
                                // callback named in data.
                                onCallback(getCallback(data), makeCallbackParams(0,null));
                            }
                        },
                        new ZKChannelAccountActionListener() {
                            @Override
                            public void onAccountLogout() {
                                LogUtil.d("===h5 onAccountLogout");
                                // An account logout from the SDK is reported to the login callback
                                // as a failure.
                                onCallback(getCallback(data), makeCallbackParams(0,null));
                            }
                        }
                );
            }
        });
    }

    @JavascriptInterface
    public void logout(String data) {
        LogUtil.d("h5 logout Params = " + data);
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZKChannelInterface.logout((Activity) mWebView.getContext());
            }
        });
    }

    @JavascriptInterface
    public void onLoginRsp(final String data) {
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("Union", "h5 onLoginRsp = " + data);
                ZKChannelUserInfo zkChannelUserInfo = new ZKChannelUserInfo();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    zkChannelUserInfo.setAccesstoken(jsonObject.optString("token"));
                    zkChannelUserInfo.setUserAccount(jsonObject.optString("account"));
                    zkChannelUserInfo.setUserId(jsonObject.optString("uid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZKChannelInterface.onLoginRsp(zkChannelUserInfo);
            }
        });
    }

    /**
     * Written by the UnionCallBack in pay with the Gson serialisation of its result.
     */
    JSONObject jsonObject = null;


    @JavascriptInterface
    public void pay(final String data) {
        LogUtil.d("h5 buy Params = " + data);
        try {
            // Null or empty data returns without calling any page callback.
            if (data == null || data.length() == 0) {
                LogUtil.e("h5 buy Params is null ");
                return;
            }
            final JSONObject json = new JSONObject(data);
            final String out_trade_no2 = json.optString("out_trade_no");
            // optInt gives 0 and optString gives "" for missing fields, so absent values reach buy
            // as 0 or empty text.
            final int total_charge2 = json.optInt("total_charge");
            json.optString("callback_url");
            final String product_id2 = json.optString("product_id");
            final String product_name2 = json.optString("product_name");
            final String product_desc2 = json.optString("product_desc");
            final int product_amount2 = json.optInt("product_amount");
            final String server_id2 = json.optString("server_id");
            final String role_id2 = json.optString("role_id");
            final String role_name2 = json.optString("role_name");
            final String extend2 = json.optString("extend");
            json.optString("callback");
            mWebView.getContext();
            // Saved before buying so authroizeCode can replay this request when isSupplement is
            // set.
            PreferenceUtil.putString(mWebView.getContext(), "huawei_pay_info", json.toString());
            LogUtil.d("===h5 buy 发起支付");
            new UnionCallBack() {
                @Override
                public void onSuccess(Object o) {
                    LogUtil.d("isNeedReport callback: " );
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(o));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtil.d("isNeedReport " + new Gson().toJson(o));
                }

                @Override
                public void onFailure(String msg) {

                }
            };
            // Recorded before the SDK buy starts, so it reflects this order even if the purchase
            // later fails.
            out_order = out_trade_no2;
            ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The arguments are positional; the literals fill the parameters for which the
                    // page sends no value.
                    ZKChannelInterface.buy((Activity) mWebView.getContext(),
                            out_trade_no2,
                            total_charge2,
                            product_id2,
                            product_name2,
                            product_amount2,
                            product_desc2,
                            role_id2,
                            role_name2,
                            "0",
                            0,
                            "0",
                            "",
                            server_id2,
                            "server_name",
                            extend2,
                            new ZKChannelUnionCallBack<Integer>() {
                                @Override
                                public void onSuccess(Integer o) {
                                    // Success echoes the page's original request object back as
                                    // data with state 1.
                                    onCallback(getCallback(data),makeCallbackParams(1,json));
                                    LogUtil.d("===h5 buy 成功jSONObject:" + json.toString());
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    onCallback(getCallback(data),makeCallbackParams(0,null));
                                    LogUtil.d("===h5 buy 失败");
                                }
                            });
                }
            });
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the page's callback is never called.
            LogUtil.e("h5 buy get json Params is error");
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void uploadUserData(String data) {

    }

    @JavascriptInterface
    public void uploadBuyData(String data) {

    }

    /**
     * * 让JavaScript返回HTML字符串
     */
    @JavascriptInterface
    public void getHtmlContent(String html) {
        // Prints the HTML sent by the page to standard output.
        System.out.println("====>html=" + html);
    }
    /**
     * @方法 getPramas
     * @描述 获得参数
     * @param data 传进来的是json数据
     */
    private String getParams(String data) {
        String params=null;
        try {
            JSONObject jsonObject=new JSONObject(data);
            params= jsonObject.getString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }
    /**
     * @方法 getCallback
     * @描述 获得回调js函数
     * @param data 传进来的是json数据
     */
    private String getCallback(String data) {
        // Returns null when data is not JSON or has no "callback" key; onCallback would then build
        // "javascript:null(...)".
        String callback =null;
        try {
            JSONObject jsonObject=new JSONObject(data);
            callback= jsonObject.getString("callback");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return callback;
    }
    /**
     * @方法 makeCallbackParams
     * @描述 生成回调函数给js传的对象
     * @param state 返回的状态，1成功，0失败
     * @param data 返回的数据
     */
    private String makeCallbackParams(int state, JSONObject data) {
        // With state 1 and data {"a":1}, the result is {"state":1,"msg":"success","data":{"a":1}}.
        // A null data is stored as the string "{}", so the page receives a string there, not an
        // object.
        final JSONObject callbackParams = new JSONObject();
        try {
            callbackParams.put("state", state);
            callbackParams.put("msg", (state == 0) ? "fail" : "success");
            callbackParams.put("data", data==null ? "{}" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("callbackParams = " + callbackParams);
        return callbackParams.toString();
    }

    /**
     * @方法 onCallback
     * @描述 执行js中的回调
     * @param  method 调js中的方法
     * @param params 传进js的参数
     */
    private void onCallback(final String method, final String params) {
        // loadUrl must run on the WebView's thread, and posting also lets network and SDK
        // callbacks call this from any thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // A "getPayInfo" callback empties the saved pay request, so authroizeCode cannot
                // replay it again.
                if ("getPayInfo".equals(method)) {
                    PreferenceUtil.putString(mWebView.getContext(), "huawei_pay_info", "");
                }

                Log.d("Union", "js callback method = " + method + ", params = " + params);
                // params is pasted in as a JavaScript object literal, so the call reads
                // method({...}).
                mWebView.loadUrl("javascript:" + method + "(" + (params) + ")");
            }
        });
    }
}
