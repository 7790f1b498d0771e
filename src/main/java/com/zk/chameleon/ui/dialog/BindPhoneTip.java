package com.zk.chameleon.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galratro.core.res.UIManager;
import com.galratro.core.usercenter.widgetv2.ViewCountDownTimer;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.ValidatorUtil;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号弹窗
 */
public class BindPhoneTip extends BaseDialogFragment {

    private String accessToken;

    private String uid;

    private boolean closeable;

    private ViewCountDownTimer countDownTimer;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public BindPhoneTip() {
    }

    public void setBaseInfo(String accessToken, String uid, boolean closeable) {
        this.accessToken = accessToken;
        this.uid = uid;
        this.closeable = closeable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        View view = inflater.inflate(UIManager.getLayout(mContext, "zk_register_user_contact_info"), container, false);
        final TextView zk_dialog_get_verify_code = view.findViewById(UIManager.getID(mContext, "zk_dialog_get_verify_code"));
        ImageView zk_im_dialog_close = view.findViewById(UIManager.getID(mContext, "zk_im_dialog_close"));
        Button zk_dialog_sure = view.findViewById(UIManager.getID(mContext, "zk_dialog_sure"));
        final EditText zk_dialog_edt_phone_number = view.findViewById(UIManager.getID(mContext, "zk_dialog_edt_phone_number"));
        final EditText zk_dialog_edt_verify_code = view.findViewById(UIManager.getID(mContext, "zk_dialog_edt_verify_code"));

        zk_im_dialog_close.setVisibility(closeable ? View.VISIBLE : View.GONE);
        zk_im_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeable) {
                    dismiss();
                }
            }
        });

        zk_dialog_get_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = zk_dialog_edt_phone_number.getText().toString().trim();
                if (!ValidatorUtil.validatePhoneNum(phone)) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                countDownTimer = new ViewCountDownTimer(60000, 1000);
                countDownTimer.setTargetTV(zk_dialog_get_verify_code);

                Map<String, Object> map = new HashMap<>();
                map.put("phone", phone);
                map.put("app_id", SdkInfo.getInstance().getAppId());
                map.put("time", System.currentTimeMillis());
                AccountHttpHelper.getInstance().getVerifyCode(mContext, map, new UnionCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.d("===BindPhoneTip", "getVerifyCode success:" + o);
                    }

                    @Override
                    public void onFailure(final String msg) {
                        LogUtil.e("===BindPhoneTip", "getVerifyCode fail:" + msg);
                        showToast(msg);
                    }
                });
            }
        });

        zk_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = zk_dialog_edt_phone_number.getText().toString().trim();
                String code = zk_dialog_edt_verify_code.getText().toString().trim();
                if (!ValidatorUtil.validatePhoneNum(phone)) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!ValidatorUtil.validateSMSCode(code)) {
                    Toast.makeText(mContext, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                LogUtil.d("===BindPhoneTip", "bind phone, uid:" + uid);
                Map<String, Object> map = new HashMap<>();
                map.put("access_token", accessToken);
                map.put("contact_type", "phone");
                map.put("contact_number", phone);
                map.put("verify_code", code);
                AccountHttpHelper.getInstance().registerUserContactInfo(mContext, map, new UnionCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                                dismissAllowingStateLoss();
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String msg) {
                        LogUtil.e("===BindPhoneTip", "registerUserContactInfo fail:" + msg);
                        showToast(msg);
                    }
                });
            }
        });
        rootView = view;
        return view;
    }

    private void showToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
