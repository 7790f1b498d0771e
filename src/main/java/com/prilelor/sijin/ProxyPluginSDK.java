package com.prilelor.sijin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.nearme.game.sdk.GameCenterSDK;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.httpcontroller.PartnerController;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.sijin.plugin.ProxyPayPlugin;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.oaid.HwOaid;
import com.zk.chameleon.permission.ZKPermissionManager;
import com.zk.chameleon.plugin.ThirdPluginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the Jysl host's plug-in calls into ZKChannelInterface calls and reports the results to the host.
 */
public class ProxyPluginSDK {

    private static final String TAG = "===ProxyPluginSDK";

    // result codes reported to the host; 9 pay success (ProxyPayPlugin.notiServer) and 18 mini-game switch
    // (InBreakInterface.registerBool) are reported where the host's code does it
    private static final int INIT_SUCCESS = 1;
    private static final int INIT_FAILURE = 2;
    private static final int LOGIN_SUCCESS = 3;
    private static final int LOGIN_FAILURE = 4;
    private static final int LOGOUT_SUCCESS = 7;
    private static final int LOGOUT_FAILURE = 8;
    private static final int PAY_FAILURE = 11;
    private static final int EXIT = 12;

    private static ProxyPluginSDK instance;

    public static ProxyPluginSDK getInstance() {
        if (instance == null) {
            instance = new ProxyPluginSDK();
        }
        return instance;
    }

    private static Activity act() {
        return JyslSDK.getInstance().getActivity();
    }

    private static void report(int code, Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "report " + code + " " + json);
        JyslSDK.getInstance().getResultCallback().onResult(code, json);
    }

    public void applicationOnCreate(Context ctx) {
        DeviceInfo.getInstance().init(ctx);
        SdkInfo.getInstance().init(ctx);
        ZKPermissionManager.getSingleInstance().createPermission("application", ctx, null);
        GameCenterSDK.initialize(ctx, SdkInfo.getInstance().getChannelAppSecret());
        HwOaid.getHwOaid(ctx);
        ThirdPluginManager.getInstance().appCreate(ctx);
        ZKChannelInterface.loadChannelImp(ctx);
    }

    public void InitSDK() {
        if (ZKChannelInterface._channelAPI == null) {
            ZKChannelInterface.loadChannelImp(act());
        }
        ZKChannelInterface.showProtocol(act(), new ZKChannelUnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                initChannelSDK();
            }

            @Override
            public void onFailure(int code, String msg) {
                report(INIT_FAILURE, "code", code, "msg", msg);
            }
        });
    }

    public void initChannelSDK() {
        if (ZKChannelInterface.isInit) {
            report(INIT_SUCCESS, "game_id", ZKChannelInterface.game_id, "partner_id", ZKChannelInterface.channel_id);
            return;
        }
        ZKChannelInterface.init(act(), new ZKChannelUnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                report(INIT_SUCCESS, "game_id", ZKChannelInterface.game_id, "partner_id", ZKChannelInterface.channel_id);
                InBreakInterface.registerBool(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                report(INIT_FAILURE, "code", code, "msg", msg);
            }
        });
    }

    public void login() {
        ZKChannelInterface.login(act(), new ZKChannelUnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject user) {
                String userId = user.optString("user_id");
                PrileLorConfig.sNewUid = userId;
                report(LOGIN_SUCCESS, "uid", userId, "userid", userId, "account", userId,
                        "token", user.optString("session_id"));
            }

            @Override
            public void onFailure(int code, String msg) {
                report(LOGIN_FAILURE, "code", code, "msg", msg);
            }
        }, new ZKChannelAccountActionListener() {
            @Override
            public void onAccountLogout() {
                PrileLorConfig.sNewUid = null;
                report(LOGOUT_SUCCESS);
            }
        });
    }

    public void logout() {
        if (!ZKChannelInterface.isInit) {
            report(LOGOUT_FAILURE, "msg", "sdk not init");
            return;
        }
        ZKChannelInterface.logout(act());
    }

    public void onCreate(Bundle savedInstanceState) {
        if (ZKChannelInterface._channelAPI != null) {
            ZKChannelInterface.onCreate(act(), savedInstanceState);
        }
    }

    public void onStart() {
        ZKChannelInterface.onStart(act());
    }

    public void onPause() {
        ZKChannelInterface.onPause(act());
    }

    public void onResume() {
        ZKChannelInterface.onResume(act());
    }

    public void onStop() {
        ZKChannelInterface.onStop(act());
    }

    public void onDestroy() {
        ZKChannelInterface.onDestroy(act());
    }

    public void onRestart() {
        ZKChannelInterface.onRestart(act());
    }

    public void onNewIntent(Intent intent) {
        ZKChannelInterface.onNewIntent(act(), intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ZKChannelInterface.onConfigurationChanged(act(), newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ZKChannelInterface._channelAPI != null) {
            ZKChannelInterface.onActivityResult(act(), requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZKChannelInterface.onRequestPermissionsResult(act(), requestCode, permissions, grantResults);
    }

    public boolean onBackPressed() {
        if (ZKChannelInterface._channelAPI == null) {
            return false;
        }
        final Activity activity = act();
        ZKChannelInterface.onBackPressed(activity);
        ZKChannelInterface.exit(activity, new ZKChannelUnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                report(EXIT);
                activity.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d(TAG, "exit onFailure " + code + " " + msg);
            }
        });
        return true;
    }

    public void createRole() {
        uploadRole(InfomationType.ROLE_CREATE);
    }

    public void enterGame() {
        uploadRole(InfomationType.ENTER_GAME_SERVER);
    }

    public void roleUpLevel() {
        uploadRole(InfomationType.ROLE_LEVEL_UP);
    }

    private void uploadRole(InfomationType type) {
        if (PrileLorConfig.sNewUid == null) {
            LogUtil.d(TAG, type + " before login");
            return;
        }
        ZKChannelInterface.uploadInformation(act(), type, JyslSDK.getInstance().getRoleInfo());
    }

    public void localpay(final DcPayParam p) {
        final Activity activity = act();
        final String account = PrileLorConfig.sNewUid;
        ProxyPayPlugin.payOrderId(activity, account, p, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject js) {
                String orderId = p.getOrderID();
                if (TextUtils.isEmpty(orderId)) {
                    orderId = js.optString("orderId");
                    p.setOrderID(orderId);
                }
                final String id = orderId;
                ZKChannelInterface.buy(activity, id, Math.round(p.getPrice() * 100), p.getProductId(),
                        p.getProductName(), 1, p.getProductDesc(), p.getRoleId(), p.getRoleName(),
                        String.valueOf(p.getRoleLevel()), 0, "0", "", p.getServerId(), p.getServerName(),
                        p.getExtension(), new ZKChannelUnionCallBack<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                ProxyPayPlugin.notiServer(p, account, id, account, String.valueOf(p.getPrice()), "oppo");
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                report(PAY_FAILURE, "code", code, "msg", msg);
                            }
                        });
            }

            @Override
            public void onFaile(String msg) {
                LogUtil.d(TAG, "payOrderId onFaile " + msg);
            }
        });
    }
}
