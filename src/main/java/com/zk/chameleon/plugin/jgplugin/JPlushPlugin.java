/*
 * Push plugin for the ThirdPluginInterface host that does real work in only two callbacks. init
 * turns on JPush debug logging, starts JPush and grants its collection authorisation. onLoginRsp
 * runs after a login: it reads the device's JPush registration ID and posts it, together with the
 * user's access token, as a signed request to the push server. The login, payment, exit and
 * activity lifecycle hooks are empty, so calling them has no effect.
 */
package com.zk.chameleon.plugin.jgplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.zk.chameleon.channel.ZKAgentPayInfo;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.plugin.ThirdPluginInterface;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class JPlushPlugin implements ThirdPluginInterface {

    @Override
    public void appAttachBaseContext(Context base) {

    }

    @Override
    public void appCreate(Context base) {
        LogUtil.d("===JPlushPlugin", "appCreate：");
    }

    @Override
    public void init(Context context, final ZKChannelUnionCallBack unionCallBack) {
        JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(context);
        JCollectionAuth.setAuth(context,true );  //初始化极光授权，这样后续使用极光就不会再弹窗向用户申请隐私授权了
        LogUtil.d("===JPlushPlugin", "init：");
    }

    @Override
    public void login(Context context, ZKChannelUnionCallBack<JSONObject> unionCallBack) {

    }

    @Override
    public void logout(Context context, ZKChannelUnionCallBack unionCallBack) {

    }

    @Override
    public void pay(Context context, ZKAgentPayInfo payInfo, ZKChannelUnionCallBack unionCallBack) {

    }

    @Override
    public void exit(Context context, ZKChannelUnionCallBack exitCallBack) {

    }

    @Override
    public void onLoginRsp(Context context, ZKChannelUserInfo userInfo) {
        // userInfo must not be null. The registration ID can still be empty if JPush has not
        // finished registering, and uploadRid then sends nothing.
        uploadRid(context, JPushInterface.getRegistrationID(context),userInfo.getAccesstoken());

    }


    /**
     * Builds the public server parameters, adds the token and ID, signs the map and posts it
     * asynchronously. The outcome is only logged and nothing is retried.
     */
    private void uploadRid(final Context context,String rid, String access_token){
        LogUtil.d("===JPlushPlugin", "rid："+rid);
        // An empty ID or the string "0" ends the call before any request is made.
        if(TextUtils.isEmpty(rid)||"0".equals(rid)){
            return;
        }
        Map<String, Object> para = ServiceInfo.getServerPublicParamsV2(context);
        para.put("access_token",access_token );
        para.put("rid",rid );
        LogUtil.d("===JPlushPlugin para"+para);
        // Signing runs after access_token and rid are added, and initParams, not para, is the map
        // that gets sent.
        Map<String, Object> initParams = ServiceInfo.putSignV2(para);
        HttpUtil.getInstance().post("https://push.example/api/v1/third/jgpush/rid", initParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, so the ID is not uploaded again until the next
                // onLoginRsp.
                LogUtil.d("==jg", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status arrives here. The code is only logged next to the body, and the
                // body string can be read just once.
                String result = response.body().string();
                int code = response.code();
                LogUtil.d("===JPlushPlugin","上报成功"+result+"_"+code);
            }
        });
    }
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
