/*
 * Wraps the SDK's account-related HTTP calls: each public method posts a parameter map through the
 * shared HttpUtil client to a fixed endpoint, reads the whole response body as JSON, and turns it
 * into a UnionCallBack result. A reply counts as successful only with HTTP 200 plus a status field
 * equal to 1, named state on some endpoints and ret on others. Other outcomes become onFailure
 * with the server msg or a fixed text, with two exceptions: activate re-posts after a one-second
 * pause on transport, HTTP and parse errors, and the ad-id requests report -1 through onSuccess.
 * The three login methods store the returned open id on the singleton, where getUrserLoginOpenid
 * later reads it. Some methods merge public parameters and add a signature via ServiceInfo before
 * posting, and postForData holds the shared state-and-data parsing used by the notice, user-center
 * and real-name calls.
 */
package com.zk.chameleon.httpserver;

import android.content.Context;

import com.galratro.core.common.constants.Url;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state apart from the stored open id; every request method returns right away and
 * results arrive only through the callback passed in, in whatever order the replies come back.
 */
public class AccountHttpHelper {

    /**
     * Created lazily by getInstance and kept in this static field, so the open id stored on the
     * instance is shared by all callers.
     */
    private static AccountHttpHelper sInstance;

    private AccountHttpHelper() {
    }

    /**
     * Builds the instance on the first call and returns the same object afterwards; the private
     * constructor leaves this as the only way to get one.
     */
    public static AccountHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AccountHttpHelper();
        }
        return sInstance;
    }

    // Retries every second until the server accepts the activation
    public void activate(Map<String, Object> params, UnionCallBack unionCallBack) {
        // The callback recurses into activate with the same params and callback, so each retry
        // posts an identical request; the caller hears back only once a 200 reply parses as JSON
        // with a numeric state.
        HttpUtil.getInstance().post("https://trackapi.sdkvendor.example/v2/sdkinit", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                LogUtil.d("activate 网络错误～");
                try {
                    // Pauses one second before re-posting; the sleep blocks whichever thread
                    // delivers this callback, and an interrupt is only printed, so the retry still
                    // follows at once.
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // A network failure never reaches unionCallBack; attempts continue until one of
                // them gets a response.
                activate(params, unionCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                // The body is read in full before the status check; an OkHttp response body can be
                // consumed only once, so it is kept in a local for both logging and parsing.
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        // getInt throws JSONException when state is missing or not numeric, which
                        // sends the reply into the retry branch below rather than to onFailure.
                        if (bodyJson.getInt("state") == 1) {
                            LogUtil.d("activate success");
                            // Success passes the fixed value 2 rather than any field from the
                            // body.
                            unionCallBack.onSuccess(2);
                        } else {
                            String msg = bodyJson.getString("msg");
                            // A well-formed reply with state other than 1 ends the attempts with
                            // the server msg; if msg itself is absent, getString throws and the
                            // request is retried instead.
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d("activate 数据解释错误～");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        // Parse failures on a 200 reply are retried as well, so a 200 reply that
                        // never parses keeps the requests repeating.
                        activate(params, unionCallBack);
                    }
                } else {
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    LogUtil.d("activate 服务器出错了～");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    // Non-200 replies are retried the same way as network errors, after logging
                    // the HTTP reason phrase.
                    activate(params, unionCallBack);
                }
            }

        });
    }

    /**
     * Starts as an empty string and is overwritten by each successful login; optString stores an
     * empty string when a reply has no open_id, so an empty value may mean either no login yet or
     * a reply without an id.
     */
    String UrserLoginOpenid="";

    public String getUrserLoginOpenid() {
        return UrserLoginOpenid;
    }

    /**
     * Called from the login callbacks; when several logins complete, the last one to finish
     * decides the stored value.
     */
    public void setUrserLoginOpenid(String urserLoginOpenid) {
        UrserLoginOpenid = urserLoginOpenid;
    }

    /**
     * Posts to the OAuth endpoint; on state 1 it expects data.authorize_code and data.user, and
     * reports a LoginResponse holding only the authorize code.
     */
    public void login(Context context, Map<String, Object> params, UnionCallBack<LoginResponse> unionCallBack) {
        HttpUtil.getInstance().post("https://userapi.sdkvendor.example/oauth2", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                // Transport errors fail immediately with a fixed message; unlike activate there is
                // no retry.
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.i(body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getInt("state") == 1) {
                            JSONObject contentJson = bodyJson.getJSONObject("data");
                            LoginResponse loginResponse = new LoginResponse();
                            // getString throws if authorize_code is missing, so a state-1 reply
                            // without it is reported as a parse error.
                            loginResponse.setAuthorizeCode(contentJson.getString("authorize_code"));
                            LogUtil.d("===AccountHttp","login_authorize_code received");
                            // Persisted under ml_authorize_code before the user object is read, so
                            // if data.user is missing the code is already saved even though the
                            // caller receives a parse failure.
                            PreferenceUtil.putString(context, "ml_authorize_code", contentJson.getString("authorize_code"));

                            JSONObject userJsonObject = contentJson.getJSONObject("user");
                            // The outer-class reference is needed because this runs inside the
                            // anonymous Callback; open_id is read with optString, so its absence
                            // does not fail the login.
                            AccountHttpHelper.this.setUrserLoginOpenid(userJsonObject.optString("open_id"));
                            // The open id is stored before onSuccess, so the callback can already
                            // read it through getUrserLoginOpenid.
                            unionCallBack.onSuccess(loginResponse);
                        } else {
                            String msg = bodyJson.getString("msg");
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


    /**
     * Same flow as login against the v2.0 endpoint, except that the authorize code is not written
     * to preferences; the expected reply, state 1 with data.authorize_code and data.user, is the
     * same.
     */
    public void loginV2(Context context, Map<String, Object> params, UnionCallBack<LoginResponse> unionCallBack) {
        HttpUtil.getInstance().post("https://userapi.sdkvendor.example/oauth2/v2.0", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.i(body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getInt("state") == 1) {
                            JSONObject contentJson = bodyJson.getJSONObject("data");
                            LoginResponse loginResponse = new LoginResponse();
                            loginResponse.setAuthorizeCode(contentJson.getString("authorize_code"));

                            JSONObject userJsonObject = contentJson.getJSONObject("user");
                            AccountHttpHelper.this.setUrserLoginOpenid(userJsonObject.optString("open_id"));
                            unionCallBack.onSuccess(loginResponse);
                        } else {
                            String msg = bodyJson.getString("msg");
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

    /**
     * Never calls onFailure: every outcome, including network and parse errors, is delivered
     * through onSuccess, with -1 meaning no ad id was obtained.
     */
    public void requestDynamicId(Map<String, Object> params, UnionCallBack<Integer> callBack) {
        HttpUtil.getInstance().post("https://ares.sdkvendor.example/api/v2/ad/source", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callBack.onSuccess(-1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        LogUtil.i(body);
                        if(response.code() == 200){
                            try{
                                JSONObject content = new JSONObject(body);
                                // optInt yields 0 when ret is absent, so a reply without ret falls
                                // through to -1 instead of throwing.
                                int ret = content.optInt("ret");
                                int adid=-1;
                                if(ret == 1) {
                                    JSONObject data = content.optJSONObject("data");
                                    // The id is taken only when from_ad is 1; for example data
                                    // with from_ad 1 and ad_id 37 reports 37, while the same data
                                    // with from_ad 0 reports -1.
                                    int from_ad = data.optInt("from_ad");
                                    if(from_ad == 1){
                                        // optInt returns 0 when ad_id is absent, so a from_ad 1
                                        // reply without an id reports 0, not -1.
                                        adid=data.optInt("ad_id");
                                    }
                                }
                                callBack.onSuccess(adid);
                            }catch (JSONException e){
                                e.printStackTrace();
                                callBack.onSuccess(-1);
                            }
                        }else{
                            callBack.onSuccess(-1);
                        }
                    }
                }
        );
    }


    /**
     * Same contract as requestDynamicId on the v1 path, but without the from_ad check: any ret 1
     * reply reports data.ad_id, or 0 if that key is absent.
     */
    public void requestDynamicIdV1(Map<String, Object> params, UnionCallBack<Integer> callBack) {
        HttpUtil.getInstance().post("https://ares.sdkvendor.example/api/v1/ad/source", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callBack.onSuccess(-1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        LogUtil.i(body);
                        LogUtil.d("===oppo请求结果:",body);
                        if(response.code() == 200){
                            try{
                                JSONObject content = new JSONObject(body);
                                int ret = content.optInt("ret");
                                int adid=-1;
                                if(ret == 1) {
                                    JSONObject data = content.optJSONObject("data");
                                    adid=data.optInt("ad_id");
                                }
                                callBack.onSuccess(adid);
                            }catch (JSONException e){
                                e.printStackTrace();
                                callBack.onSuccess(-1);
                            }
                        }else{
                            callBack.onSuccess(-1);
                        }
                    }
                }
        );
    }

    /**
     * Identical to requestDynamicIdV1 apart from posting to the v3 path.
     */
    public void requestDynamicIdV3(Map<String, Object> params, UnionCallBack<Integer> callBack) {
        HttpUtil.getInstance().post("https://ares.sdkvendor.example/api/v3/ad/source", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callBack.onSuccess(-1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        LogUtil.i(body);
                        LogUtil.d("===oppo请求结果:",body);
                        if(response.code() == 200){
                            try{
                                JSONObject content = new JSONObject(body);
                                int ret = content.optInt("ret");
                                int adid=-1;
                                if(ret == 1) {
                                    JSONObject data = content.optJSONObject("data");
                                    adid=data.optInt("ad_id");
                                }
                                callBack.onSuccess(adid);
                            }catch (JSONException e){
                                e.printStackTrace();
                                callBack.onSuccess(-1);
                            }
                        }else{
                            callBack.onSuccess(-1);
                        }
                    }
                }
        );
    }

    // sdk2.0 登录
    public void loginSdkV2(Context context, Map<String, Object> params, UnionCallBack<LoginResponse> unionCallBack) {
        // Unlike login and loginV2, this endpoint signals success with ret rather than state,
        // returns the code under data.code, and carries open_id directly in data instead of a
        // nested user object.
        HttpUtil.getInstance().post("https://ares.sdkvendor.example/api/users/v1.0/authorizations", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.i(body);
                LogUtil.d("client_info==返回结果："+body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getInt("ret") == 1) {
                            JSONObject contentJson = bodyJson.getJSONObject("data");
                            LoginResponse loginResponse = new LoginResponse();
                            loginResponse.setAuthorizeCode(contentJson.getString("code"));
                            // onSuccess runs before the open id is stored, so reading
                            // getUrserLoginOpenid inside the callback still returns the value from
                            // the previous login, or an empty string.
                            unionCallBack.onSuccess(loginResponse);
                            AccountHttpHelper.this.setUrserLoginOpenid(contentJson.optString("open_id"));
                        } else {
                            String msg = bodyJson.getString("msg");
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    // A non-200 reply passes the raw response body to the caller as the failure
                    // message, instead of the fixed text the other methods use.
                    unionCallBack.onFailure(body);
                }
            }

        });

    }

    //获取已注册监护人联系方式
    public void getContactInfoConfig(Context context, Map<String, Object> params, UnionCallBack<Integer> unionCallBack) {
        // Starts from the public parameter map and merges the caller params over it, so a caller
        // key with the same name replaces the public value; signing runs last, so the signature
        // covers the merged map.
        Map<String, Object> sourceMap = ServiceInfo.getServerPublicParamsV2(context);
        sourceMap.putAll(params);
        Map<String, Object> myParams = ServiceInfo.putSignV2(sourceMap);
        LogUtil.d("===zkfxgetContactInfoConfig请求参数:",myParams.toString());
        HttpUtil.getInstance().post("https://ares.sdkvendor.example/api/v1/config/contacts/get", myParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.d("===zkfx返回结果：","https://ares.sdkvendor.example/api/v1/config/contacts/get"+"_"+body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getInt("ret") == 1) {
                            JSONObject contentJson = bodyJson.getJSONObject("data");
                            // is_show is read with getInt, so a missing or non-numeric value
                            // becomes a parse failure rather than a default.
                            int is_show = contentJson.getInt("is_show");
                            unionCallBack.onSuccess(is_show);
                        } else {
                            String msg = bodyJson.getString("msg");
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

    //注册监护人信息
    public void registerUserContactInfo(Context context, Map<String, Object> params, UnionCallBack unionCallBack) {
        // The request is assembled in the same order as getContactInfoConfig: public params, then
        // caller params, then signature.
        Map<String, Object> sourceMap = ServiceInfo.getServerPublicParamsV2(context);
        sourceMap.putAll(params);
        Map<String, Object> myParams = ServiceInfo.putSignV2(sourceMap);
        LogUtil.d("===zkfxregisterUserContactInfo请求参数:",myParams.toString());
        HttpUtil.getInstance().post("https://ares.sdkvendor.example/api/v1/user/contacts/set", myParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.d("===zkfx返回结果：","https://ares.sdkvendor.example/api/v1/user/contacts/set"+"_"+body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getInt("ret") == 1) {
                            // Success carries no payload, so onSuccess receives null.
                            unionCallBack.onSuccess(null);
                        } else {
                            String msg = bodyJson.getString("msg");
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


    //获取验证码
    public void getVerifyCode(Context context, Map<String, Object> params, UnionCallBack unionCallBack) {
        // Only the caller's params are signed here; no public parameter map is merged in, unlike
        // getContactInfoConfig and registerUserContactInfo.
        Map<String, Object> myParams = ServiceInfo.putSignV2(params);
        LogUtil.d("===zkfxgetVerifyCode请求参数:",myParams.toString());
        HttpUtil.getInstance().post("https://userapi.sdkvendor.example/v2/verifycode?_scene=user_login2", myParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.d("===zkfx返回结果：","https://userapi.sdkvendor.example/v2/verifycode?_scene=user_login2"+"_"+body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getInt("state") == 1) {
                            // The result is the top-level code field, not a field inside data,
                            // passed as an Integer through the raw callback.
                            int code = bodyJson.getInt("code");
                            unionCallBack.onSuccess(code);
                        } else {
                            String msg = bodyJson.getString("msg");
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

    //获取公告内容，没有公告时返回空的 JSONObject
    public void configReportContentV2(Map<String, Object> params, UnionCallBack<JSONObject> unionCallBack) {
        postForData(Url.NOTICE_CONTENT, params, unionCallBack, false);
    }

    //公告事件上报
    public void configReportevent(Map<String, Object> params, UnionCallBack<JSONObject> unionCallBack) {
        // Shares the lenient path with the notice request, so the caller receives data when
        // present and an empty JSONObject otherwise.
        postForData(Url.NOTICE_EVENT, params, unionCallBack, false);
    }

    //获取用户中心信息
    public void getUserCenterInfo(Map<String, Object> params, UnionCallBack<JSONObject> unionCallBack) {
        // Passes true, so a state-1 reply without a data object reaches onFailure with the
        // parse-error message instead of an empty object.
        postForData(Url.USER_CENTER_INFO, params, unionCallBack, true);
    }

    /**
     * state 为 1 时回调 data；dataRequired 为 false 时 data 缺失回调空的 JSONObject
     */
    public static void postForData(String url, Map<String, Object> params, UnionCallBack unionCallBack, boolean dataRequired) {
        // Logs only the parameter keys and, after the reply, the HTTP code, so neither parameter
        // values nor the response body are logged on this path.
        LogUtil.d("===zkfx请求参数:", url + "_" + params.keySet());
        HttpUtil.getInstance().post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.d("===zkfx返回结果：", url + "_" + response.code());
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        // Success needs both HTTP 200 and state 1; a missing state throws and
                        // becomes a parse failure.
                        if (bodyJson.getInt("state") == 1) {
                            // getJSONObject throws when data is absent or not an object, while
                            // optJSONObject returns null; so a state-1 reply with no data gives
                            // onFailure when dataRequired is true.
                            JSONObject contentJson = dataRequired ? bodyJson.getJSONObject("data")
                                    : bodyJson.optJSONObject("data");
                            // The null check matters only in the optional case, since the required
                            // branch either yields an object or has already thrown.
                            unionCallBack.onSuccess(contentJson == null ? new JSONObject() : contentJson);
                        } else {
                            // A missing msg also throws, so the caller then gets the parse-error
                            // text instead.
                            String msg = bodyJson.getString("msg");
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

    //实名认证
    public void certifyRealName(Context context, Map<String, Object> params, UnionCallBack unionCallBack) {
        // Uses the same merge-then-sign order as the contact methods, then hands off to
        // postForData with data optional, so a successful check with no data object yields an
        // empty JSONObject.
        Map<String, Object> sourceMap = ServiceInfo.getServerPublicParamsV2(context);
        sourceMap.putAll(params);
        postForData(Url.REAL_NAME_CHECK, ServiceInfo.putSignV2(sourceMap), unionCallBack, false);
    }
}
