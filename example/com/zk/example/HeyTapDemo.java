package com.zk.example;

import android.content.Context;

import com.heytap.common.Logger;
import com.heytap.common.init.Initializer;
import com.heytap.common.interfaces.DetectListener;
import com.heytap.common.interfaces.HostChangeListener;
import com.heytap.common.interfaces.RequestHeaderProvider;
import com.heytap.common.interfaces.ResponseHeaderListener;
import com.heytap.httpdns.DnsCore;
import com.heytap.httpdns.HostChangeNotifier;
import com.heytap.httpdns.HttpDns;
import com.heytap.ipswitcher.IpSwitcher;
import com.heytap.ipswitcher.config.IpSwitcherConfig;
import com.heytap.nearx.cloudconfig.CloudConfig;
import com.heytap.nearx.cloudconfig.api.ConfigCodeProvider;
import com.heytap.nearx.http.detector.NetworkDetectorManager;
import com.heytap.nearx.okhttp.extension.HeyConfig;
import com.heytap.nearx.okhttp.extension.api.AppTraceConfig;
import com.heytap.nearx.okhttp.extension.api.IPv6Config;
import com.heytap.nearx.okhttp.trace.TraceCloudConfig;
import com.heytap.nearx.okhttp3.OkHttpClient;
import com.heytap.nearx.tap.HeyMicroService;
import com.heytap.nearx.tap.TapAdapter;
import com.heytap.nearx.tap.TapExtraConfig;
import com.heytap.nearx.tap.TapServiceConfig;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.okhttp.internal.ComponentInitTask;
import com.heytap.okhttp.internal.ConnectionPoolEvictor;
import com.heytap.okhttp.internal.StartupTask;
import com.heytap.trace.Tracer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * OPPO's OkHttp extension's part for com.heytap.okhttp.internal: build the config of a product id, run the component
 * init and startup tasks, send one response header through the version listener, hand a host change to the pool
 * evictor, printing what it sees. Run: mvn -B test -Dtest=HeyTapDemo -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HeyTapDemo {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        String productId = "zk-demo";
        HeyConfig config = new HeyConfig(context, productId, new IPv6Config(true, "zk_ipv6"), new AppTraceConfig(true),
                true, new DetectListener() {}, true);
        HeyCenter center = new HeyCenter(context, new Logger());
        IpSwitcher ipSwitcher = new IpSwitcher();

        new ComponentInitTask(config, center, ipSwitcher, new Logger()).run();
        CloudConfig cloudConfig = ipSwitcher.getCloudConfig();
        List<String> modules = new ArrayList<>();
        for (Object module : cloudConfig.getModules()) {
            modules.add(module.getClass().getSimpleName());
        }
        System.out.println("[heytap-demo] cloud config " + cloudConfig.getProductId() + " modules " + modules);
        List<String> components = new ArrayList<>();
        for (Class<?> type : Arrays.asList(RequestHeaderProvider.class, ResponseHeaderListener.class,
                HeyMicroService.class, TapAdapter.class, NetworkDetectorManager.class, DetectListener.class)) {
            if (center.getComponent(type) != null) {
                components.add(type.getSimpleName());
            }
        }
        System.out.println("[heytap-demo] components registered " + components);

        DnsCore dns = new DnsCore();
        new StartupTask(dns, config, center, new HttpDns(), context.getSharedPreferences("heytap", 0), new Tracer(),
                Executors.newSingleThreadExecutor(), new Logger()).run();
        System.out.println("[heytap-demo] startup prefetches=" + dns.getPrefetches()
                + " initializer context set=" + (Initializer.INSTANCE.getContext() == context));

        RequestHeaderProvider headers = center.getComponent(RequestHeaderProvider.class);
        System.out.println("[heytap-demo] request headers " + headers.headers("https://api.heytap.example/"));
        center.getComponent(ResponseHeaderListener.class).onHeaders("https://api.heytap.example/",
                name -> "TAP-APP-CONF-VER".equals(name) ? productId + ":7" : null);
        System.out.println("[heytap-demo] after response header " + productId + ":7 -> "
                + headers.headers("https://api.heytap.example/") + ", version " + cloudConfig.productVersion());

        ConfigCodeProvider codes = cloudConfig.getCodeProvider();
        for (Class<?> service : Arrays.asList(IpSwitcherConfig.class, TraceCloudConfig.class, TapServiceConfig.class,
                TapExtraConfig.class)) {
            System.out.println("[heytap-demo] config code " + service.getSimpleName() + " " + codes.configCode(service));
        }

        OkHttpClient client = new OkHttpClient();
        new ConnectionPoolEvictor(client);
        for (HostChangeListener listener : HostChangeNotifier.INSTANCE.getListeners()) {
            listener.onIpsChanged("api.heytap.example", new ArrayList<>(Arrays.asList("127.0.0.1")));
            listener.onHostsChanged(new ArrayList<>(Arrays.asList("dns.heytap.example", "conf.heytap.example")));
        }
        System.out.println("[heytap-demo] evicted hosts " + client.connectionPool().getEvictedHosts());
    }
}
