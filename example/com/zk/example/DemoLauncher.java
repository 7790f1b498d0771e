package com.zk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zk.ZKTestActivity;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.xg.oppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The host's part: Robolectric starts the app as its manifest declares it and opens the SDK's launcher screen.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    @Test
    public void start() {
        System.out.println("[demo] application ids " + Arrays.toString(ZKChannelInterface.getZKChannelInfo())
                + ", channel " + ZKChannelInterface._channelAPI.getClass().getName());
        ZKTestActivity activity = Robolectric.setupActivity(ZKTestActivity.class);
        System.out.println("[demo] launcher shown: " + activity.getClass().getName());
        activity.findViewById(R.id.ad_test).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("[demo] ad_test opened " + next.getComponent().getClassName()
                + " pay_url=" + next.getStringExtra("pay_url"));
    }
}
