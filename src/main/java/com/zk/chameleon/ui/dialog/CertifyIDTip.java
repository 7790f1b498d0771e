package com.zk.chameleon.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.channel.utils.ValidatorUtil;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证弹窗（界面在代码中创建）
 */
public class CertifyIDTip extends BaseDialogFragment {

    private static final String NONE = "无";

    private String accessToken;

    private String realName;

    private String idCard;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public CertifyIDTip() {
    }

    public void setBaseInfo(String accessToken, String realName, String idCard) {
        this.accessToken = accessToken;
        this.realName = realName;
        this.idCard = idCard;
    }

    /**
     * 已有实名信息时只展示脱敏后的信息
     */
    private boolean isCertified() {
        return !TextUtils.isEmpty(realName) && !NONE.equals(realName)
                && !TextUtils.isEmpty(idCard) && !NONE.equals(idCard);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = UiUtil.dp2px(mContext, 16);
        LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(padding, padding, padding, padding);

        TextView tv_title = new TextView(mContext);
        tv_title.setText("实名认证");
        tv_title.setTextSize(18);
        tv_title.setGravity(Gravity.CENTER);
        view.addView(tv_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText edt_real_name = new EditText(mContext);
        edt_real_name.setHint("请输入真实姓名");
        edt_real_name.setSingleLine(true);
        view.addView(edt_real_name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText edt_id_card = new EditText(mContext);
        edt_id_card.setHint("请输入身份证号");
        edt_id_card.setSingleLine(true);
        view.addView(edt_id_card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btn_submit = new Button(mContext);
        btn_submit.setText("提交");
        view.addView(btn_submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (isCertified()) {
            edt_real_name.setText(ValidatorUtil.ellipsesName(realName));
            edt_real_name.setEnabled(false);
            edt_id_card.setText(ValidatorUtil.ellipsesIDCard(idCard));
            edt_id_card.setEnabled(false);
            btn_submit.setVisibility(View.GONE);
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edt_real_name.getText().toString().trim();
                String id = edt_id_card.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mContext, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!ValidatorUtil.isIDCard(id)) {
                    Toast.makeText(mContext, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("access_token", accessToken);
                map.put("real_name", name);
                map.put("id_card", id);
                AccountHttpHelper.getInstance().certifyRealName(mContext, map, new UnionCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "认证成功", Toast.LENGTH_SHORT).show();
                                dismissAllowingStateLoss();
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String msg) {
                        LogUtil.e("===CertifyIDTip", "certifyRealName fail:" + msg);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
        rootView = view;
        return view;
    }
}
