package com.zk.chameleon.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.zk.xg.oppo.GalraTroOPChannelAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartLoadsChannelIdsAndPlugins() {
        // Robolectric has built ChannelProxyApplication from the manifest before the test runs
        assertArrayEquals(new String[]{"1001", "2001", "3001"}, ZKChannelInterface.getZKChannelInfo());
        assertTrue(ZKChannelInterface._channelAPI instanceof GalraTroOPChannelAPI);
        assertTrue(ShadowLog.getLogsForTag("===JPlushPlugin").stream()
                .anyMatch(log -> log.msg.startsWith("appCreate")));
    }
}
