package com.zk.chameleon.channel.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求工具，所有请求异步执行，回调原样交给调用方
 */
public class HttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpUtil sInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HttpUtil();
        }
        return sInstance;
    }

    /**
     * json 方式 post
     */
    public void post(String url, Map<String, Object> params, Callback callback) {
        RequestBody body = RequestBody.create(new Gson().toJson(params), JSON);
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    /**
     * 表单方式 post
     */
    public void postByForm(String url, Map<String, Object> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    public void postByFormV2(String url, Map<String, Object> params, Callback callback) {
        postByForm(url, params, callback);
    }

    public void get(String url, Callback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    private void enqueue(Request request, Callback callback) {
        LogUtil.d("request : " + request.method() + " " + request.url());
        mClient.newCall(request).enqueue(callback);
    }
}
