package com.heytap.okhttp.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.heytap.common.Logger;
import com.heytap.common.init.Initializer;
import com.heytap.common.interfaces.DetectListener;
import com.heytap.common.interfaces.ExceptionReporter;
import com.heytap.common.interfaces.NetworkExecutor;
import com.heytap.common.interfaces.RequestHeaderProvider;
import com.heytap.common.interfaces.ResponseHeaderListener;
import com.heytap.common.util.SwitchUtil;
import com.heytap.httpdns.DnsCore;
import com.heytap.httpdns.HostChangeNotifier;
import com.heytap.httpdns.HttpDns;
import com.heytap.ipswitcher.IpSwitcher;
import com.heytap.ipswitcher.config.IpSwitcherConfig;
import com.heytap.nearx.cloudconfig.CloudConfig;
import com.heytap.nearx.cloudconfig.api.ConfigCodeProvider;
import com.heytap.nearx.http.detector.NetworkDetectorManager;
import com.heytap.nearx.net.NetRequest;
import com.heytap.nearx.net.NetResponse;
import com.heytap.nearx.net.NetworkClient;
import com.heytap.nearx.okhttp.extension.HeyConfig;
import com.heytap.nearx.okhttp.extension.api.AppTraceConfig;
import com.heytap.nearx.okhttp.extension.api.IPv6Config;
import com.heytap.nearx.okhttp.trace.TraceCloudConfig;
import com.heytap.nearx.okhttp3.OkHttpClient;
import com.heytap.nearx.tap.AppTraceHandler;
import com.heytap.nearx.tap.HeyMicroService;
import com.heytap.nearx.tap.SdkVersion;
import com.heytap.nearx.tap.TapAdapter;
import com.heytap.nearx.tap.TapExtraConfig;
import com.heytap.nearx.tap.TapServiceConfig;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;
import com.heytap.nearx.taphttp.statitics.TrackException;
import com.heytap.trace.TraceConfig;
import com.heytap.trace.Tracer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeyTapInternalTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final HeyCenter center = new HeyCenter(context, new Logger());

    @Before
    public void resetStandIns() {
        SwitchUtil.INSTANCE.setSwitchOn(true);
        Initializer.INSTANCE.setContext(null);
        TrackException.INSTANCE.setAppCode(null);
    }

    private HeyConfig config(String productId, boolean all) {
        return new HeyConfig(context, productId, new IPv6Config(all, "ipv6_code"), new AppTraceConfig(all), all,
                all ? new DetectListener() {} : null, all);
    }

    private CloudConfig cloudConfig() {
        return InitHelper.INSTANCE.createCloudConfig(center, config("P", false));
    }

    @Test
    public void confVersionHeaders() {
        CloudConfig cc = cloudConfig();
        RequestHeaderProvider request = center.getComponent(RequestHeaderProvider.class);
        ResponseHeaderListener response = center.getComponent(ResponseHeaderListener.class);
        assertEquals(Map.of("TAP-APP-CONF-VER", "P:0", "GSLB-OKHTTP", SdkVersion.INSTANCE.value()), request.headers("u"));
        response.onHeaders("u", name -> name.equals("TAP-APP-CONF-VER") ? "P:7" : null);
        assertEquals("P:7", request.headers("u").get("TAP-APP-CONF-VER"));
        // another product, too few parts or no header: no change; a non-numeric version resets to 0
        for (String header : new String[]{"Q:9", "P", null}) response.onHeaders("u", name -> header);
        assertEquals(7, (int) cc.productVersion().getSecond());
        response.onHeaders("u", name -> "P:abc");
        assertEquals(0, (int) cc.productVersion().getSecond());
    }

    @Test
    public void errorsGoToRegisteredReporter() {
        CloudConfig cc = cloudConfig();
        cc.getErrorHandler().onError("before", new RuntimeException()); // no reporter yet: dropped
        List<String> reported = new ArrayList<>();
        center.regComponent(ExceptionReporter.class, (msg, t) -> reported.add(msg + ":" + t.getMessage()));
        cc.getErrorHandler().onError("sync", new IOException("down"));
        assertEquals(List.of("sync:down"), reported);
    }

    @Test
    public void requestsGoThroughNetworkExecutor() throws IOException {
        assertNull(cloudConfig().getNetworkClient());
        NetResponse answer = new NetResponse();
        NetRequest failing = new NetRequest();
        center.regComponent(NetworkExecutor.class, req -> {
            if (req == failing) throw new IOException("offline");
            return answer;
        });
        NetworkClient client = cloudConfig().getNetworkClient();
        assertSame(answer, client.execute(new NetRequest()));
        assertThrows(IOException.class, () -> client.execute(failing));
    }

    @Test
    public void configCodesPerModule() {
        center.regComponent(TraceConfig.class, new TraceConfig("trace_code"));
        ConfigCodeProvider codes = cloudConfig().getCodeProvider();
        assertEquals(new Pair<>("ipv6_code", -1), codes.configCode(IpSwitcherConfig.class));
        assertEquals(new Pair<>("trace_code", -1), codes.configCode(TraceCloudConfig.class));
        assertEquals(new Pair<>("tap_service", -1), codes.configCode(TapServiceConfig.class));
        assertEquals(new Pair<>("tap_extra", -1), codes.configCode(TapExtraConfig.class));
        assertEquals(new Pair<>("", -1), codes.configCode(String.class));
    }

    @Test
    public void startupPrefetchesOnlyWhenSwitchOn() {
        DnsCore dns = new DnsCore();
        StartupTask task = new StartupTask(dns, config("P", false), center, new HttpDns(),
                context.getSharedPreferences("heytap", 0), new Tracer(), Executors.newSingleThreadExecutor(), new Logger());
        task.run();
        assertEquals(1, dns.getPrefetches());
        assertSame(context, Initializer.INSTANCE.getContext());
        SwitchUtil.INSTANCE.setSwitchOn(false);
        assertFalse(cloudConfig().getSwitchProvider().isOn());
        Initializer.INSTANCE.setContext(null);
        task.run();
        assertEquals(1, dns.getPrefetches());
        assertSame(context, Initializer.INSTANCE.getContext());
    }

    @Test
    public void componentInitRegistersEnabledComponents() {
        IpSwitcher ipSwitcher = new IpSwitcher();
        new ComponentInitTask(config("P", true), center, ipSwitcher, new Logger()).run();
        CloudConfig cc = ipSwitcher.getCloudConfig();
        assertEquals("P", cc.getProductId());
        List<Object> modules = cc.getModules();
        assertTrue(modules.get(1) instanceof AppTraceHandler);
        assertSame(center.getComponent(HeyMicroService.class), modules.get(2));
        assertSame(center.getComponent(TapAdapter.class), modules.get(3));
        assertNotNull(center.getComponent(NetworkDetectorManager.class));
        assertNotNull(center.getComponent(DetectListener.class));
        assertEquals(HttpStatHelper.APP_CODE, TrackException.INSTANCE.getAppCode());

        HeyCenter plain = new HeyCenter(context, new Logger());
        TrackException.INSTANCE.setAppCode(null);
        new ComponentInitTask(config("P", false), plain, ipSwitcher, new Logger()).run();
        assertNotNull(plain.getComponent(HeyMicroService.class));
        assertNull(plain.getComponent(NetworkDetectorManager.class));
        assertNull(TrackException.INSTANCE.getAppCode());
        assertNull(InitHelper.INSTANCE.createCloudConfig(plain, config(" ", true)));
    }

    @Test
    public void evictorEvictsOnIpAndHostChanges() {
        OkHttpClient client = new OkHttpClient();
        ConnectionPoolEvictor evictor = new ConnectionPoolEvictor(client);
        assertTrue(HostChangeNotifier.INSTANCE.getListeners().contains(evictor));
        evictor.onIpsChanged("a.example", new ArrayList<>(List.of("127.0.0.1")));
        evictor.onHostsChanged(new ArrayList<>(List.of("b.example", "c.example")));
        assertEquals(List.of("a.example", "b.example", "c.example"), client.connectionPool().getEvictedHosts());
    }
}
