// Stand-in for the Jysl host framework's order server calls (com.obnetia.framework.httpcontroller): no network; an
// order id is numbered from the request it is given (refused without a user or a positive amount), and a payment
// notice is confirmed when it names an order.
package com.obnetia.framework.httpcontroller;

import android.text.TextUtils;

import com.obnetia.framework.bean.DcPayParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.SortedMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PartnerController {

    public interface SuccessCallback {
        void onSuccess(JSONObject jsObj);

        void onFaile(String msg);
    }

    private static final AtomicInteger seq = new AtomicInteger();

    public static void SdkParentOrderId(SortedMap<String, String> data, DcPayParam param, SuccessCallback cb) {
        float money;
        try {
            money = Float.parseFloat(data.get("money"));
        } catch (NumberFormatException | NullPointerException e) {
            money = 0;
        }
        if (TextUtils.isEmpty(data.get("userID")) || money <= 0) {
            cb.onFaile("no user or amount: " + data);
            return;
        }
        String orderId = "JY" + seq.incrementAndGet();
        param.setOrderID(orderId);
        try {
            cb.onSuccess(new JSONObject().put("orderId", orderId));
        } catch (JSONException e) {
            cb.onFaile(e.getMessage());
        }
    }

    public static void SdkParentPay(SortedMap<String, String> data, String orderId, SuccessCallback cb) {
        if (TextUtils.isEmpty(orderId)) {
            cb.onFaile("no order id");
        } else {
            cb.onSuccess(new JSONObject());
        }
    }
}
