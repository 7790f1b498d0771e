package com.zk.chameleon.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.res.UIManager;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.res.UIName;

/**
 * 未完成订单提示弹窗
 */
public class AnyDilog extends BaseDialogFragment {

    private PayInfo payInfo;

    public AnyDilog() {
    }

    public void setInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        View view = inflater.inflate(UIManager.getLayout(mContext, UIName.layout.zk_dialog_pay_quit), container, false);
        TextView zk_res2_tv_message = view.findViewById(UIManager.getID(mContext, UIName.id.dalan_tv_message));
        Button dalan_btn_pay_cancel = view.findViewById(UIManager.getID(mContext, UIName.id.dalan_btn_pay_cancel));
        Button dalan_btn_pay_continue = view.findViewById(UIManager.getID(mContext, UIName.id.dalan_btn_pay_continue));

        if (payInfo != null) {
            LogUtil.d("===AnyDilog", "payInfo:" + payInfo);
            zk_res2_tv_message.setText(payInfo.getProduct_name() + " " + payInfo.getTotal_charge() + "分");
        }

        dalan_btn_pay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dalan_btn_pay_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView = view;
        return view;
    }
}
