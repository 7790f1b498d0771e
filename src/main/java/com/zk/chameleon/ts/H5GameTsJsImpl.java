/*
 * JavaScript bridge for a game page in a WebView. Each @JavascriptInterface method takes a JSON
 * string from the page and calls ZKChannelInterface. It answers later by running the JS function
 * named in the data's "callback" field with a {state, msg, data} object. getSdkInfo and getSign
 * return their results directly instead. pay first stores a partial order in OrderDao and then
 * picks one of two buy paths. The static returnjs lets other code call a named JS function with a
 * map wrapped as {"data": map}.
 */
package com.zk.chameleon.ts;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.zk.chameleon.channel.utils.EncryptUtil;
import com.zk.chameleon.channel.utils.MapUtil;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.db.OrderDao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5GameTsJsImpl {

    /**
     * Per instance; set true only after a successful channel init and reset on failure.
     */
    private boolean isInit = false;

    private Activity mContext;
    private WebView mWebview;

    /**
     * The context is cast to Activity, so it must be one.
     */
    public H5GameTsJsImpl(Context context, WebView webview) {
        mContext = (Activity) context;
        mWebview = webview;
    }

    /**
     * CP触发的 初始化操作
     */
    @JavascriptInterface
    public void sdkInit(final String data) {

        // A repeated init answers success at once without initialising the channel again.
        if (isInit) {
            onCallback(getCallback(data), makeCallbackParams(1, null));
            return;
        }
        ZKChannelInterface.init(mContext, new ZKChannelUnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Only a result of 0 counts. Any other value reaching onSuccess sends no JS
                // callback at all.
                if (integer == 0) {
                    LogUtil.d("h5 init 成功");
                    isInit = true;
                    onCallback(getCallback(data), makeCallbackParams(1, null));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("h5 init 失败");
                isInit = false;
                onCallback(getCallback(data), makeCallbackParams(0, null));
            }
        });
    }
    /**
     * CP触发的 获取sdk信息操作
     *
     */
    @JavascriptInterface
    public String getSdkInfo() {
        // The three fields are read from SdkInfo. A JSONException is swallowed, so the returned
        // string may hold only the fields added before it.
        LogUtil.d("h5 getSdkInfo");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_id", SdkInfo.getInstance().getUnionChannel());
            jsonObject.put("app_id", SdkInfo.getInstance().getAppId());
            jsonObject.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("getSdkInfo = " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * CP触发的 获取签名操作
     *
     */
    @JavascriptInterface
    public String getSign(String data) {
        // Every value is flattened to text with getString, so a number 100 becomes "100" and a
        // nested object becomes its JSON text. Invalid JSON leaves the map empty, and the hash
        // then covers the secret alone.
        LogUtil.d("h5 getSign");


        Map<String, Object> para = new HashMap<>();
        try {
            JSONObject hostObject = new JSONObject( data );
            Iterator<String> sIterator = hostObject.keys();

            while(sIterator.hasNext()) {
                // 获得key
                String key = sIterator.next();
                String value = hostObject.getString(key);
                para.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.e("h5 getSign is error" + e.getMessage());
            e.printStackTrace();
        }
        Map<String,Object> initParams = MapUtil.sortMapByKey(para);

        // 按key排序拼接 key=value&...，去掉末尾的&后追加密钥再取md5
        StringBuilder sb= new StringBuilder("");
        // Example: {"b":"2","a":"1"} sorts to a then b, giving "a=1&b=2&". After the trailing & is
        // removed, the secret is appended before md5.
        for (Map.Entry<String, Object> entry : initParams.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // Guards the empty map, where there is no trailing & to remove.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        }
        sb.append(SdkInfo.getInstance().getUnionServerSecret());
        return EncryptUtil.md5(sb.toString());
    }

    /**
     * CP触发的 登录操作
     */
    @JavascriptInterface
    public void login(final String data) {

        // The work is moved to the UI thread because bridge calls arrive on a WebView background
        // thread.
        LogUtil.d("h5 login Params = " +data);
        ((Activity)mWebview.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ZKChannelInterface.login(mContext,
                        //登录回调
                        new ZKChannelUnionCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                LogUtil.d("h5 login 成功");
                                // The reply carries the static ZKChannelInterface.mJSONObject, not
                                // the jsonObject passed to this callback.
                                onCallback(getCallback(data),
                                        makeCallbackParams(1, ZKChannelInterface.mJSONObject));
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                LogUtil.d("h5 login 失败");
                                onCallback(getCallback(data), makeCallbackParams(0, null));
                            }
                        },

                        //账号行为回调
                        new ZKChannelAccountActionListener() {
                            @Override
                            public void onAccountLogout() {
                                // Account logout events only reach the superclass handler; the
                                // page is not notified.
                                super.onAccountLogout();
                            }
                        }
                );
            }
        });


    }

    /**
     * CP触发的 登出操作
     */
    @JavascriptInterface
    public void logout(final String data) {

        LogUtil.d("h5 logout Params = " +data);
        ((Activity)mWebview.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("h5 logout 成功");
                // Success is sent to the page before logout runs, whatever the logout does.
                onCallback(getCallback(data), makeCallbackParams(1, null));
                ZKChannelInterface.logout(mContext);

            }
        });
    }

    /**
     * CP触发的 登录结果通知
     */
    @JavascriptInterface
    public void onLoginRsp(String data) {
        // Only logs; the login result from the page is not used.
        LogUtil.d("h5 onLoginRsp = " +data);
    }

    /**
     * CP触发的 支付操作
     */
    @JavascriptInterface
    public void pay(final String data) {

        LogUtil.d("h5 buy Params = " +data);

        try {

            // Null or empty data returns without any JS callback.
            if (data==null||data.length()==0) {
                LogUtil.e("h5 buy Params is null ");
                return;
            }
            final JSONObject json = new JSONObject(data);

            final String out_trade_no = json.optString( "out_trade_no" );
            // optInt gives 0 and optString gives "" for missing keys, so absent fields pass
            // through as zero or empty values.
            final int total_charge = json.optInt( "total_charge" );
            final String callback_url = json.optString( "callback_url" );
            final String product_id = json.optString( "product_id" );
            final String product_name = json.optString( "product_name" );
            final String product_desc = json.optString( "product_desc" );
            final int product_amount = json.optInt( "product_amount" );
            final String server_id = json.optString( "server_id" );
            final String role_id = json.optString( "role_id" );
            final String role_name = json.optString( "role_name" );
            final String extend = json.optString( "extend" );
            // The value is discarded; the callback name is read later by getCallback.
            json.optString( "callback" );

            // Only the order number, charge, role and product id, name and amount are stored; the
            // URL, server, description and extend fields are not.
            PayInfo info=new PayInfo();
            info.setOut_trade_no(out_trade_no);
            info.setTotal_charge(total_charge);
            info.setRole_id(role_id);
            info.setRole_name(role_name);
            info.setProduct_id(product_id);
            info.setProduct_name(product_name);
            info.setProduct_amount(product_amount);
            // Stored before either buy path starts, so the record exists even if the buy fails.
            OrderDao.getInstance(mWebview.getContext()).add(info);

            ((Activity)mWebview.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {



                    //玩家充值时候调用
                    if (out_trade_no.contains("XG")) {

                        // An order number containing "XG" anywhere, e.g. "A_XG_1", goes to the
                        // channel API. All others go to ZKChannelInterface.buy. The static
                        // originalTotal is set before that call.
                        ZKChannelInterface.originalTotal = total_charge;
                        ZKChannelInterface._channelAPI.buy(
                                mContext,out_trade_no,total_charge,callback_url,product_id,product_name,product_amount,
                                product_desc,role_id,role_name,
                                server_id,extend,
                                new IDispatcherCb() {
                                    @Override
                                    public void onFinished(int i, JSONObject jsonObject) {
                                        // On this path the page never gets a callback; the result
                                        // is only logged.
                                        LogUtil.e("h5 buy finish" + i);
                                    }
                                });

                    } else {  //蛮梁订单
                        LogUtil.d("h5 buy mailiang order");
                        // Fixed placeholder values fill the extra buy arguments, including
                        // "server_name" as the server name.
                        ZKChannelInterface.buy(
                                mContext,out_trade_no,total_charge,product_id,product_name,product_amount,
                                product_desc,role_id,role_name,
                                "0",0,"0",
                                "",server_id,
                                "server_name",extend,new ZKChannelUnionCallBack<Integer>() {
                                    @Override
                                    public void onSuccess(Integer o) {

                                        // Success returns the page's own request JSON as the data
                                        // field.
                                        onCallback(getCallback(data), makeCallbackParams(  1, json));
                                        LogUtil.d("===h5 buy 成功jSONObject:" + json.toString());
                                    }

                                    @Override
                                    public void onFailure(int i, String s) {
                                        onCallback(getCallback(data), makeCallbackParams(0, null));
                                        LogUtil.d("===h5 buy 失败");
                                    }
                                });
                    }
                }
            });

        } catch (JSONException e) {
            // Malformed JSON is logged and the page gets no callback.
            LogUtil.e("h5 buy get json Params is error");
            e.printStackTrace();
        }
    }

    /**
     * CP触发的 上传用户数据操作
     */
    @JavascriptInterface
    public void uploadUserData(String data) {

    }

    /**
     * CP触发的 上报支付操作
     */
    @JavascriptInterface
    public void uploadBuyData(String data) {
    }
    /**
     * CP触发的 业务上报操作
     */
    @JavascriptInterface
    public void reportInfo(String data) {
    }

    @JavascriptInterface
    public void getHtmlContent(String html){
        // Printed to standard output, not through LogUtil.
        System.out.println("====>html="+html);
    }


    // 解析前端参数
    private String getParams(String data) {
        JSONObject json;
        try {
            json = new JSONObject(data);
            return json.getString( "" );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    // 解析callback
    private String getCallback(String data) {
        // Returns null when data is not JSON or has no "callback" key. The reply script then names
        // null as its function.
        JSONObject json;
        try {
            json = new JSONObject(data);
            return json.getString( "callback" );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: state 1 with null data gives {"state":1,"msg":"success","data":"{}"}. Here data is
     * the string "{}", not an object. Any nonzero state reads as success.
     */
    private String makeCallbackParams(int state, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "state", state );
            jsonObject.put( "msg", state == 0 ? "fail" : "success" );
            jsonObject.put( "data", data == null ? "{}" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("callbackParams = " +  jsonObject);
        return jsonObject.toString();
    }

    // 回调方法，给前端的回调js方法
    private void onCallback(final String method, final String params) {
        // Posted to the WebView's thread. params is placed into the script unquoted, as a JS
        // object literal argument.
        mWebview.post( new Runnable() {
            @Override
            public void run() {
                LogUtil.d("js callback method = " + method + ", params = " + params);
                mWebview.loadUrl( "javascript:"+  method+ "(" + params + ")" );
            }
        } );
    }

    /**
     * Serialises {"data": map} with Gson and calls jsStr with it on the UI thread. It uses
     * evaluateJavascript on KitKat and newer, and loadUrl on older versions.
     */
    public static void returnjs(WebView webView,String jsStr,Map map) {
        Context context=webView.getContext();
        // With no context there is no Activity to run on, so nothing is sent.
        if (context==null) {
            LogUtil.d("webView is null");
            return;
        }
        ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> datamap = new HashMap<String, Object>();
                datamap.put("data", map);
                String data = new Gson().toJson(datamap);
                String result=jsStr+"("+data+")";
                LogUtil.d("postMessage", result);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("javascript:"+result, null);
                } else {
                    webView.loadUrl("javascript:"+result);
                }
            }
        });
    }

}
