package com.zk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zk.chameleon.channel.pa.PaActivity;
import com.zk.xg.oppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZKTestActivityTest {

    private static final String PAY_URL = "https://pay.example/h5-pay/pay-center-oppo.html";

    @Test
    public void adTestOpensPaActivityOnPayUrl() {
        ZKTestActivity activity = Robolectric.setupActivity(ZKTestActivity.class);
        activity.findViewById(R.id.ad_test).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PAY_URL, started.getStringExtra("pay_url"));

        PaActivity pa = Robolectric.buildActivity(PaActivity.class, started).setup().get();
        View content = ((ViewGroup) pa.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) ((ViewGroup) content).getChildAt(0);
        assertEquals(PAY_URL, shadowOf(webView).getLastLoadedUrl());
    }
}
