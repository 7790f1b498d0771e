package com.zk.chameleon.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zk.xg.oppo.GalraTroOPChannelAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartLoadsChannelIdsAndPlugins() throws Exception {
        // Robolectric has built ChannelProxyApplication from the manifest before the test runs
        assertArrayEquals(new String[]{"1001", "2001", "3001"}, ZKChannelInterface.getZKChannelInfo());
        assertTrue(ZKChannelInterface._channelAPI instanceof GalraTroOPChannelAPI);
        assertTrue(ShadowLog.getLogsForTag("===JPlushPlugin").stream()
                .anyMatch(log -> log.msg.startsWith("appCreate")));
        Method getMetaData = ZKChannelSdkInfo.class.getDeclaredMethod("getMetaData", Context.class, String.class);
        getMetaData.setAccessible(true);
        assertNull(getMetaData.invoke(null, RuntimeEnvironment.getApplication(), "ZKFX_ABSENT"));
    }
}
