/*
 * Starts PaActivity from the given context with only the supplied URL attached, as the pay_url
 * string extra.
 */
package com.zk.chameleon.channel.utils;

import android.content.Context;
import android.content.Intent;

import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.pa.PaActivity;

public class InvokeUi {

    public static void invokePay(Context con, UnionUserInfo unionUserInfo, PayInfo cpInfo, String url) {
        Intent intent = new Intent(con, PaActivity.class);
        intent.putExtra("pay_url", url);
        con.startActivity(intent);
    }
}
