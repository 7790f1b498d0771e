/*
 * Test screen for the launcher layout. It logs the current orientation value on creation, and its
 * ad_test view opens PaActivity with a fixed payment page address in the "pay_url" extra.
 */
package com.zk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zk.chameleon.channel.pa.PaActivity;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.xg.oppo.R;

public class ZKTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("ZKTestActivity","开始init"+getResources().getConfiguration().orientation);
        setContentView(R.layout.activity_zktest);
        findViewById(R.id.ad_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ZKTestActivity.this, PaActivity.class);
                intent.putExtra("pay_url","https://pay.example/h5-pay/pay-center-oppo.html");
                startActivity(intent);
            }
        });
    }
}
