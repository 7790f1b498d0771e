/*
 * Fetches red-packet records for an app id with a GET to a fixed endpoint through HttpUtil, and
 * turns the JSON reply into exactly one success or failure call on the caller's UnionCallBack. The
 * result reaches the caller only from inside the okhttp Callback, never as a return value. One
 * lazily created instance is shared through double-checked locking.
 */
package com.galratro.core.httpServer;

import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class RedPackageHttpHelper {
	private static RedPackageHttpHelper sInstance = null;
	
	private RedPackageHttpHelper() { }
	
	/**
	 * The outer null test skips the lock once the instance exists. The inner test stops two
	 * threads that both saw null from each building an instance.
	 */
	public static RedPackageHttpHelper getInstance() {
        if (sInstance == null) {
            synchronized (RedPackageHttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new RedPackageHttpHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * 获取红包信息
     * @param appid
     * @param unionCallBack
     */
    public void getRedPackageInfo(String appid,final UnionCallBack<String> unionCallBack){
        // Each outcome ends in one callback call: transport failure, state 1, any other state, or
        // a parse error.
        HttpUtil.getInstance().get(String.format("http://webapi.gamesdk.example/cms/redact/v2/real/record?app_id=%s",appid), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("getRedPackageInfo response = "+response.toString());
                // The body is read once into content and reused for both logging and parsing,
                // because an okhttp body can be consumed only once.
                String content = response.body().string();
                LogUtil.d("getRedPackageInfo response body = "+content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int state = jsonObject.getInt("state");
                    // Only state 1 counts as success and passes the raw data field on as a String.
                    // For example, state 0 forwards the server's msg to onFailure.
                    if (state == 1) {
                        unionCallBack.onSuccess(jsonObject.optString("data"));
                    } else {
                        unionCallBack.onFailure(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    unionCallBack.onFailure("数据解释错误");
                }

            }
        });
    }
}
