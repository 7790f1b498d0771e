/*
 * Exposes native account, signing, clipboard, intent and dialog actions to page scripts through
 * methods marked JavascriptInterface, most of them returning a string or a 1/0 status. setWebView
 * must run first: it stores the WebView that nearly every other method uses and registers a
 * receiver for the "ZK_callWechatBind" broadcast. Results that arrive later go back to the page by
 * filling a script template, where %s takes the payload, and running it on the WebView. The
 * broadcast's template is kept in a field set by callWechatBind, and logout unregisters the
 * receiver.
 */
package com.zk.chameleon.ui.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galratro.core.common.bean.RoleInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.zk.chameleon.channel.utils.EncryptUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.MapUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.ui.dialog.BindPhoneTip;
import com.zk.chameleon.ui.dialog.CertifyIDTip;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsInterface {

    private Context context;

    /**
     * Set only by setWebView; methods that dereference it without a null check depend on that call
     * having happened first.
     */
    private WebView mWebView;

    public static final String INTERFACE_NAME = "ZKNSDK";

    /**
     * Created with the object, registered in setWebView, and unregistered and nulled in logout.
     */
    private BroadcastReceiver wechatRegister = new WechatRegister();

    /**
     * Script template with one %s, stored by callWechatBind and filled by WechatRegister with the
     * received code.
     */
    private String jsStr;

    @JavascriptInterface
    public String getSdkInfo() {
        // On a JSONException the result holds only the keys added before the failure.
        SdkInfo sdkInfo = SdkInfo.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_id", sdkInfo.getUnionChannel());
            jsonObject.put("app_id", sdkInfo.getAppId());
            jsonObject.put("sdk_version", sdkInfo.getSdkVersion());
            jsonObject.put("package_name", SdkInfo.getAppName(mWebView.getContext()));

            LogUtil.d("===CommonJsInterface", "getSdkInfo" + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns id, account, token and vip flag at once, or "{}" when no user is logged in. It also
     * requests user-center data, and on success fills jsStr with that response and runs it in the
     * page, e.g. "show(%s)" becomes "show({...})". A failure is only logged.
     */
    @JavascriptInterface
    public String getUserInfo(final String jsStr) {
        final JSONObject jsonObject = new JSONObject();
        try {
            final UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
            if (unionUserInfo != null) {
                jsonObject.put("user_id", unionUserInfo.getUnion_user_id());
                jsonObject.put("user_name", unionUserInfo.getUnion_user_account());
                jsonObject.put("access_token", unionUserInfo.getAccess_token());
                jsonObject.put("is_vip",unionUserInfo.isVip());

                AccountManager accountManager = new AccountManager();
                accountManager.getUserCenterInfo(UserManager.getInstance().getUserInfo().getUnion_user_id(),
                        UserManager.getInstance().getUserInfo().getAccess_token(),
                        new UnionCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(final JSONObject jsonObject) {
                                // WebView methods must run on its UI thread, so the script is
                                // posted instead of run in the callback.
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This jsonObject is the callback's response, not the
                                        // object returned to the page.
                                        String result = String.format(jsStr, jsonObject.toString());
                                        LogUtil.d("===CommonJsInterface", "getUserInfo" + result);
                                        // evaluateJavascript exists from API 19; older devices run
                                        // the script by loading a javascript: URL.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            mWebView.evaluateJavascript("javascript:" + result, null);
                                        } else {
                                            mWebView.loadUrl("javascript:" + result);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String msg) {
                                LogUtil.e(msg);
                            }
                        });
            } else {
                LogUtil.e("===CommonJsInterface getUserInfo unionUserInfo is null");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d("return***" + jsonObject.toString());

        return jsonObject.toString();
    }

    /**
     * MD5 of the flattened request, e.g. {"b":2,"a":"1"} becomes "a=1&b=2" followed directly by
     * the union app key. On input that is not JSON, only the keys read before the error are used,
     * and with none the app key alone is hashed.
     */
    @JavascriptInterface
    public String getSign(String data) {
        LogUtil.d("===CommonJsInterface", "getSign");

        LogUtil.d("h5 getSign");
        Map<String, Object> params = new HashMap<>();
        try {
            JSONObject hostObject = new JSONObject(data);

            Iterator<String> sIterator = hostObject.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                // getString turns non-string values into text, so 2 is signed as "2".
                String value = hostObject.getString(key);
                params.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.e("h5 getSign is error" + e.getMessage());
            e.printStackTrace();
        }
        // key-sorted "key=value" pairs joined with '&', then the app key appended
        Map<String, Object> sortParams = MapUtil.sortMapByKey(params);
        StringBuilder builder = new StringBuilder("");
        for (Map.Entry<String, Object> entry : sortParams.entrySet()) {
            builder = builder.append(entry.getKey() + "=" + entry.getValue() + "&");
        }

        // Removes the trailing '&'; skipped when nothing was added.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        builder.append(SdkInfo.getInstance().getUnionAppKey());

        return EncryptUtil.md5(builder + "");
    }

    /**
     * Acts only when the intent carries a wechat_code extra, jsStr has been set and the action
     * matches; every other broadcast is ignored.
     */
    public class WechatRegister extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("wechat_code");
            if (code != null && jsStr != null) {
                if (intent.getAction() != null && intent.getAction().equals("ZK_callWechatBind")) {
                    String result = String.format(jsStr, code);
                    LogUtil.d("===CommonJsInterface", "result" + result);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript("javascript:" + result, null);
                    } else {
                        mWebView.loadUrl("javascript:" + result);
                    }
                }
            }

        }
    }


    @JavascriptInterface
    public void logout() {
        // Nulling the field makes a second logout skip unregisterReceiver, which throws
        // IllegalArgumentException for a receiver that is not registered.
        if (wechatRegister != null) {
            mWebView.getContext().unregisterReceiver(wechatRegister);
            wechatRegister = null;
        }
        // The WebView's context must be an Activity, or the cast throws ClassCastException.
        ZKChannelInterface.logout((Activity) mWebView.getContext());
    }

    @JavascriptInterface
    public void bindPhone() {
        LogUtil.d("===CommonJsInterface", "bindPhone");

        callPhoneBind();
    }


    @JavascriptInterface
    public int copy(String number){
        if (mWebView!=null){
            ClipboardManager myClipboard = (ClipboardManager) mWebView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setText(number);
        }else {
            return 0 ;
        }
        return 1;
    }

    @JavascriptInterface
    public int textCopy(String text){
        LogUtil.d("textcopy");
        if (mWebView != null){
            ClipboardManager clipboardManager = (ClipboardManager)
                    mWebView.getContext().getSystemService(mWebView.getContext().CLIPBOARD_SERVICE);
            ClipData textCd = ClipData.newPlainText(null,text);
            if(clipboardManager != null)
            {
                clipboardManager.setPrimaryClip(textCd);
                UiUtil.showShortToastOnUiThread(mWebView.getContext(),"复制成功");
            }
        }else {
            return 0;
        }
        return 1;
    }

    @JavascriptInterface
    public int shareToTarget(String target){
        if (mWebView != null) {
            if (target.contains("://")) {
                Uri uri = Uri.parse(target);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mWebView.getContext().startActivity(intent);
            } else {
                PackageManager pm = mWebView.getContext().getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(target);
                // If the package has no launch intent, nothing starts but 1 is still returned.
                if (intent != null) {
                    mWebView.getContext().startActivity(intent);
                }
            }
        }else {
            return 0;
        }
        return 1;
    }

    @JavascriptInterface
    public int turnToDownLoad(String browserList,String url){
        LogUtil.d("download:"+url);
        if (mWebView != null) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            String[] list = browserList.split("\\|");
            for (int i = 0; i < list.length; i++) {
                LogUtil.d("跳转的浏览器包名:"+list[i].split("/")[0]+"跳转的浏览器全名:"+list[i].replace("/",""));
                intent.setClassName(list[i].split("/")[0], list[i].replace("/",""));
                try {
                    mWebView.getContext().startActivity(intent);
                    return 1;
                } catch (ActivityNotFoundException e) {
                    // ActivityNotFoundException means that browser is missing, so the loop moves
                    // on to the next entry.
                    e.printStackTrace();
                }
            }
            // 列表中的浏览器都未安装时用默认方式打开
            intent.setComponent(null);
            mWebView.getContext().startActivity(intent);
        } else {
            return 0;
        }
        return 1;
    }

    @JavascriptInterface
    public int turnCall(String number){
        if (mWebView!=null){
            // ACTION_DIAL only opens the dialer with the number filled in; 1 is returned whether
            // or not a WebView is set.
            Intent myCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
            mWebView.getContext().startActivity(myCallIntent);
        }
        return 1;
    }

    @JavascriptInterface
    public int turnQQ(String account){
        if (mWebView!=null){
            try {
                // If no app handles the chat URI, the exception is caught and a toast asks the
                // user to install or update the messaging app.
                mWebView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=crm&uin="+account+"&version=1&src_type=web&web_src=http:://wpa.b.qq.com")));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mWebView.getContext(), "请确认已安装QQ 或 升级到最新版本的QQ", Toast.LENGTH_SHORT).show();
            }
        }
        return 1;
    }

    @JavascriptInterface
    public int switchAccount(){
        if (mWebView != null) {
            // Unlike logout, this leaves the broadcast receiver registered.
            ZKChannelInterface.logout((Activity)mWebView.getContext());
        }
        return 1;
    }

    @JavascriptInterface
    public int callCertifyTip() {
        LogUtil.d("===CommonJsInterface", "callCertifyTip");

        LogUtil.d("callCertifyTip");
        if (mWebView != null) {
            CertifyIDTip certifyIDTip = new CertifyIDTip();
            certifyIDTip.setContext(mWebView.getContext());
            // Passes the current token with two fixed text values; a logged-in user is required,
            // and the context must be an Activity.
            certifyIDTip.setBaseInfo(UserManager.getInstance().getUserInfo().getAccess_token(), "无", "无");
            Activity activity = (Activity) mWebView.getContext();
            certifyIDTip.show(activity.getFragmentManager(), "certify_id_tip");
        }
        return 1;
    }


    @JavascriptInterface
    public int callPhoneBind() {
        LogUtil.d("callPhoneBind");
        LogUtil.d("===CommonJsInterface", "callPhoneBind");

        // User info is read before the WebView check, so a logged-in user is required.
        String token = UserManager.getInstance().getUserInfo().getAccess_token();
        String uid = UserManager.getInstance().getUserInfo().getUnion_user_id();
        LogUtil.d(uid);
        if (mWebView != null) {
            BindPhoneTip bindPhoneTip = new BindPhoneTip();
            bindPhoneTip.setContext(mWebView.getContext());
            bindPhoneTip.setBaseInfo(token, uid, true);
            Activity activity = (Activity) mWebView.getContext();
            bindPhoneTip.show(activity.getFragmentManager(), "bind_phone_tip");
        }
        return 1;
    }

    @JavascriptInterface
    public int callWechatShare(String type, String url, String desc, String title, String bitmap) {

        String token = UserManager.getInstance().getUserInfo().getAccess_token();
        String uid = UserManager.getInstance().getUserInfo().getUnion_user_id();
        LogUtil.d(uid);
        if (mWebView != null) {
            LogUtil.d(type);
            LogUtil.d("***___");
            if (type.equals("txt")) {

            } else {

            }
        }
        return 1;
    }

    @JavascriptInterface
    public int callWechatBind(String js) {
        LogUtil.d("callWechatBind");
        if (mWebView != null) {
            jsStr = js;

            mWebView.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        return 1;
    }

    @JavascriptInterface
    public int hideSelf(){
        // Returns 1 with no other effect.
        return 1;
    }

    @JavascriptInterface
    public String getRoleInfo(){
        LogUtil.d("===CommonJsInterface", "getRoleInfo");
        String roleInfo = "";
        try {
            if(ZKChannelInterface.currentRoleInfo!= null){
                RoleInfo currentRole = ZKChannelInterface.currentRoleInfo;
                currentRole.setRole_id_s(currentRole.getRoleID()+"");
                roleInfo = new Gson().toJson(currentRole);
            }else {
                // A stored string that is empty, not JSON, or lacks "roleID" throws and ends in
                // the catch.
                String currentRoleStr = PreferenceUtil.getString(mWebView.getContext(),"logReport");
                JSONObject jsonObject = new JSONObject(currentRoleStr);
                jsonObject.put("role_id_s",jsonObject.get("roleID")+"");
                roleInfo = (currentRoleStr.equals("")?"":jsonObject.toString());
                LogUtil.e("CommonJsInterface getUserInfo RoleInfo is null");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        LogUtil.d("===CommonJsInterface", "getRoleInfo result:" + roleInfo);

        return roleInfo;
    }

	
    /**
     * Must be called before the other methods; registering here is what lets WechatRegister
     * deliver codes.
     */
    public void setWebView(WebView webView) {
        this.mWebView = webView;
        IntentFilter filter = new IntentFilter("ZK_callWechatBind");
        // RECEIVER_NOT_EXPORTED, available from API 33, stops other apps from delivering this
        // broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mWebView.getContext().registerReceiver(wechatRegister, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mWebView.getContext().registerReceiver(wechatRegister, filter);
        }
    }
}
