package com.zk.chameleon.server.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.InvokeUi;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.db.OrderDao;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {



    /**
     * Created on first getInstance call; the private constructor means no other instance is made.
     */
    private static PayManager mInstance;

    private PayInfo mPayInfo;

    /**
     * Static and soft, so the activity can be reclaimed while an order request is still pending;
     * onSuccess checks for that.
     */
    private static SoftReference<Activity> mActivity;

    private UnionUserInfo mUnionUserInfo;
    /**
     * Read only by uploadPay as its access_token. pay takes its token from the PayInfo instead.
     */
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static PayManager getInstance()
    {
        if( mInstance == null )
        {
            mInstance = new PayManager();
        }
        return mInstance;
    }

    private  PayManager()
    {

    }

    /**
     * Must run before getUnionUserInfo, which otherwise dereferences a null field.
     */
    public void init(UnionUserInfo unionUserInfo, PayInfo payInfo)
    {
        this.mUnionUserInfo = unionUserInfo;
        this.mPayInfo = payInfo;
    }

    /**
     * context is cast to Activity, so a non-Activity context throws ClassCastException. platform
     * is only logged.
     */
    public void pay(Context context, PayInfo payInfo, int platform, UnionCallBack payCallBack)
    {

        LogUtil.d("PayManager zkRestart, platform is = " + platform);

        mPayInfo = payInfo;
        mActivity=new SoftReference<Activity>((Activity) context);


        Map<String, Object> para = getPayParams();

        PayHttpHelper.getInstance().requestOrder(para, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                // If the activity was reclaimed, nothing happens and payCallBack is never called.
                Activity activity = mActivity.get();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String h5PayUrl;
                        try {
                            // A missing h5_pay_url throws JSONException, which the catch below
                            // reports as a failure through payCallBack.
                            h5PayUrl = jsonObject.getString("h5_pay_url");

                            if (h5PayUrl.contains("weixin://")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(h5PayUrl));
                                    // If no app handles the URL, startActivity throws and the
                                    // catch shows a toast instead. payCallBack is not told in this
                                    // case.
                                    mActivity.get().startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(mActivity.get(),"请确认已安装微信", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // Every other URL is passed to InvokeUi with the two middle
                                // arguments null.
                                InvokeUi.invokePay(mActivity.get(),null,null,h5PayUrl);
                            }
                        } catch (JSONException e) {
                            LogUtil.d("server response h5_pay_url is error : " + e.toString());
                            e.printStackTrace();
                            payCallBack.onFailure("数据解释错误");
                        }

                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                payCallBack.onFailure(msg);
            }
        });
    }

    /**
     * The sign is computed over the public parameters plus access_token before "order" is added,
     * so the order fields are not part of that sign.
     */
    public Map<String, Object> getPayParams() {

        Map<String, Object> para = ServiceInfo.getServerPublicParams();
        para.put("access_token", mPayInfo.getAccess_token());
        para.put("sign", ServiceInfo.getSign(para));

        // TreeMap keeps keys sorted, so the order map serialises in a fixed order, e.g.
        // callback_url, currency_code, extend, out_trade_no, and so on.
        Map<String, String> orderParams = new TreeMap<>();
        orderParams.put("out_trade_no", mPayInfo.getOutTradeNo());
        orderParams.put("callback_url", mPayInfo.getAsync_callback_url());
        orderParams.put("product_amount", String.valueOf(mPayInfo.getProduct_amount()));
        orderParams.put("product_desc" , mPayInfo.getProduct_desc());
        orderParams.put("product_id" , mPayInfo.getProduct_id());
        orderParams.put("product_name" , mPayInfo.getProduct_name());
        orderParams.put("rate" , String.valueOf(mPayInfo.getRate()));
        orderParams.put("role_id" , mPayInfo.getRole_id());
        orderParams.put("role_name" , mPayInfo.getRole_name());
        orderParams.put("total_charge" , String.valueOf(mPayInfo.getTotal_charge()));
        orderParams.put("currency_code" , mPayInfo.getCurrency_code());
        orderParams.put("server_id" , mPayInfo.getServer_id());
        // Concatenation with the empty string turns the pay type into text like the other numeric
        // fields.
        orderParams.put("pay_type" , mPayInfo.getPay_type()+"");
        orderParams.put("extend" , mPayInfo.getExtend());

        LogUtil.d("orderParams = " + new Gson().toJson(orderParams));
        para.put("order", orderParams);
        return para;
    }


    /**
     * Overwrites the stored object's app id and channel from SdkInfo on every call, then returns
     * that same object.
     */
    public UnionUserInfo getUnionUserInfo()
    {
        mUnionUserInfo.setUnion_app_id(SdkInfo.getInstance().getAppId());
        mUnionUserInfo.setUnion_channel(SdkInfo.getInstance().getUnionChannel());
        LogUtil.d("getUnionUserInfo " + mUnionUserInfo);
        return mUnionUserInfo;
    }

    public PayInfo getPaymentInfo()
    {
        return mPayInfo;
    }


    /**
     * Sends locally saved order numbers to ask which still need reporting, then forwards those
     * orders and removes them from storage.
     */
    public void uploadPay(final Context context, final UnionCallBack unionCallBack)
    {
        final Application application = (Application) context.getApplicationContext();
        if( application == null)
        {
            LogUtil.d("application 为空");
            return ;
        }
        List<String> list = OrderDao.getInstance(application).findAllOrderNo();
        // With no saved orders, no request is made and the callback is never invoked.
        if( list.isEmpty() )
        {
            return ;
        }

        Map<String, Object> para = ServiceInfo.getServerPublicParams();
        para.put("access_token", getToken());
        para.put("sdk_tp", "toutiao");
        // The sign covers the public parameters, access_token and sdk_tp. order_no_l and extra are
        // added afterwards, so they are outside the sign.
        Map<String, Object> initParams = ServiceInfo.putSign(para);
        initParams.put("order_no_l", list);
        initParams.put("extra", DeviceInfo.getInstance().getExtraData());
        PayHttpHelper.getInstance().isNeedReport(initParams, new UnionCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                OrderDao.getInstance(application).update();
                // data holds the order numbers returned by the server; only the matching stored
                // orders are loaded.
                List<PayInfo> payInfos = OrderDao.getInstance(application).findAll(data);
                for(PayInfo payInfo : payInfos)
                {
                    // Each forwarded PayInfo has its out_trade_no replaced by its own
                    // currency_code value before the callback sees it.
                    payInfo.setOut_trade_no(payInfo.getCurrency_code());
                    unionCallBack.onSuccess(payInfo);

                }
                // Deleted only after all callbacks, so orders the server did not list stay stored
                // for the next upload.
                OrderDao.getInstance(application).delete(data);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
        // Runs right after the request is started, before any response arrives.
        LogUtil.d(list.toString());
    }
}
