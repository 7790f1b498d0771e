/*
 * Bridges the framework's pay plugin to ProxyPluginSDK and offers two static helpers that talk to
 * the partner server through PartnerController. pay hands the whole parameter object to
 * ProxyPluginSDK.localpay. payOrderId packs the account and role and product fields into a sorted
 * string map, asks for an order id and passes the JSON reply to the caller's callback. notiServer
 * reports a payment for an order id and, on success, builds a JSON summary from
 * PrileLorConfig.sNewUid and the pay parameters for JyslSDK's result callback. Both helpers return
 * at once and report only through callbacks.
 */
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

    public static void payOrderId(Context context, String account, final DcPayParam payParam, final PartnerController.SuccessCallback callback) {
        // A TreeMap keeps its keys in natural string order, so iterating the map always yields
        // "extension", "money", "productId" and so on alphabetically, whatever order they are put
        // in.
        SortedMap<String, String> sdkData = new TreeMap<String, String>();
        sdkData.put("userID", account);
        // The map holds only strings, so numeric fields such as role level and price are turned
        // into their String form by concatenating with "".
        sdkData.put("roleLevel", payParam.getRoleLevel() + "");
        sdkData.put("productId", payParam.getProductId());
        sdkData.put("productName", payParam.getProductName());
        sdkData.put("money", payParam.getPrice() + "");
        sdkData.put("roleID", payParam.getRoleId());
        sdkData.put("roleName", payParam.getRoleName());
        sdkData.put("extension", payParam.getExtension());

        PartnerController.SdkParentOrderId(sdkData, payParam, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsObj) {
                // The callback may be null; on success the server's JSON reply is passed on
                // unchanged.
                if (callback != null)
                    callback.onSuccess(jsObj);

            }

            @Override
            public void onFaile(String msg) {
                // On failure, result code 11 with a fixed message object goes to the SDK result
                // listener first. The caller's callback, if any, then gets the raw msg, so the
                // listener hears of the failure even when the callback is null.
                JyslSDK.getInstance().getResultCallback()
                        .onResult(11, StringUtil.toJSON("{msg:'获取订单号失败'}"));
                if (callback != null)
                    callback.onFaile(msg);
            }
        });


    }

    public static void notiServer(final DcPayParam param, final String account, String orderId, String uid, String amount, String payWay) {
        SortedMap<String, String> sdkData = new TreeMap<String, String>();
        // The request map carries only user_id, taken from PrileLorConfig.sNewUid; the order id
        // travels as a separate argument.
        sdkData.put("user_id", PrileLorConfig.sNewUid);
        PartnerController.SdkParentPay(sdkData, orderId, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsObj) {
                try {
                    JSONObject js = new JSONObject();
                    // uid and user_id carry the same sNewUid value. The order numbers, price and
                    // extension come from param, not from the server reply.
                    js.put("uid", PrileLorConfig.sNewUid);
                    js.put("user_id", PrileLorConfig.sNewUid);
                    js.put("account", account);
                    js.put("cpOrderNo", param.getCpBill());
                    js.put("orderNo", param.getOrderID());
                    js.put("amount", String.valueOf(param.getPrice()));
                    js.put("extension", param.getExtension());
                    //发送opensdk代理支付成功通知
                    JyslSDK.getInstance().getResultCallback().onResult(9, js);
                } catch (Exception e) {
                    // Any exception while building or delivering the summary is only printed. In
                    // that case the code-9 result may never reach the listener.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaile(String msg) {
            }
        });
    }
}
