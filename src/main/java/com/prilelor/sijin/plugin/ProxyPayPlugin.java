package com.prilelor.sijin.plugin;

import android.app.Activity;
import android.content.Context;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.httpcontroller.PartnerController;
import com.obnetia.framework.plugin.IPayPlugin;
import com.obnetia.framework.util.StringUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.sijin.ProxyPluginSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class ProxyPayPlugin implements IPayPlugin {

    private Activity mActivity;

    public ProxyPayPlugin(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void pay(final DcPayParam payParam) {
        ProxyPluginSDK.getInstance().localpay(payParam);
    }

    public static void payOrderId(Context context, String Account, final DcPayParam payLisdata, final PartnerController.SuccessCallback callback) {
        SortedMap<String, String> SDKData = new TreeMap<String, String>();
        String uid = Account;
        SDKData.put("userID", uid);
        SDKData.put("roleLevel", payLisdata.getRoleLevel() + "");
        SDKData.put("productId", payLisdata.getProductId());
        SDKData.put("productName", payLisdata.getProductName());
        SDKData.put("money", payLisdata.getPrice() + "");
        SDKData.put("roleID", payLisdata.getRoleId());
        SDKData.put("roleName", payLisdata.getRoleName());
        SDKData.put("extension", payLisdata.getExtension());

        PartnerController.SdkParentOrderId(SDKData, payLisdata, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsObj) {
                if (callback != null)
                    callback.onSuccess(jsObj);

            }

            @Override
            public void onFaile(String msg) {
                JyslSDK.getInstance().getResultCallback()
                        .onResult(11, StringUtil.toJSON("{msg:'获取订单号失败'}"));
                if (callback != null)
                    callback.onFaile(msg);
            }
        });


    }

    public static void notiServer(final DcPayParam param, final String Account, String orderId, String uid, String amount, String payWay) {
        SortedMap<String, String> SDKData = new TreeMap<String, String>();
        SDKData.put("user_id", PrileLorConfig.sNewUid);
        PartnerController.SdkParentPay(SDKData, orderId, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsObj) {
                try {
                    JSONObject js = new JSONObject();
                    js.put("uid", PrileLorConfig.sNewUid);
                    js.put("user_id", PrileLorConfig.sNewUid);
                    js.put("account", Account);
                    js.put("cpOrderNo", param.getCpBill());
                    js.put("orderNo", param.getOrderID());
                    js.put("amount", String.valueOf(param.getPrice()));
                    js.put("extension", param.getExtension());
                    //发送opensdk代理支付成功通知
                    JyslSDK.getInstance().getResultCallback().onResult(9, js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaile(String msg) {
            }
        });
    }
}
