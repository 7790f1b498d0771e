package com.zk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zk.ZKTestActivity;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.standin.BackendStandIn;
import com.zk.xg.oppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The host's part: Robolectric starts the app as its manifest declares it, opens the SDK's launcher screen, then
 * runs the demo game against the backend stand-in. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    @Test
    public void start() {
        System.out.println("[demo] application ids " + Arrays.toString(ZKChannelInterface.getZKChannelInfo())
                + ", channel " + ZKChannelInterface._channelAPI.getClass().getName());
        ZKTestActivity launcher = Robolectric.setupActivity(ZKTestActivity.class);
        launcher.findViewById(R.id.ad_test).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("[demo] launcher's ad_test opened " + next.getComponent().getClassName()
                + " pay_url=" + next.getStringExtra("pay_url"));

        BackendStandIn server = BackendStandIn.start();
        Robolectric.buildActivity(DemoGameActivity.class).setup();
        BackendStandIn.waitFor(() -> DemoGameActivity.finished, () -> shadowOf(Looper.getMainLooper()).idle());
        for (BackendStandIn.Req req : server.received()) {
            System.out.println("[stand-in] " + req.raw.getMethod() + " " + req.path + " " + req.params);
        }
    }
}
