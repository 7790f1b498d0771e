package com.zk.standin;

import static com.zk.standin.BackendStandIn.json;
import static com.zk.standin.BackendStandIn.md5;
import static com.zk.standin.BackendStandIn.ok;
import static com.zk.standin.BackendStandIn.refuse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in endpoints of the HTTP helpers the SDK offers but does not call itself (paid-order report, union
 * login, dynamic ad ids, purchase switch, order init and sign, anti-addiction, red-packet page) and the Sentry
 * store that receives crash reports (project {@link #SENTRY_PROJECT}, over http).
 */
public final class OfferedEndpoints {

    /** Payment orders (E14 order numbers) a test marked billed paid: the paid-order report answers 1 for them. */
    public static final Set<String> PAID_ORDERS = ConcurrentHashMap.newKeySet();
    /** Ad ids whose purchase switch a test turned off. */
    public static final Set<String> PURCHASE_OFF_AD_IDS = ConcurrentHashMap.newKeySet();
    /** User ids a test marked minor: anti-addiction forbids their payments. */
    public static final Set<String> MINORS = ConcurrentHashMap.newKeySet();
    /** The Sentry project this stand-in stores events for; its store path is /api/1/store/. */
    public static final String SENTRY_PROJECT = "1";

    private final BackendStandIn server;
    private final AtomicInteger seq = new AtomicInteger();

    private OfferedEndpoints(BackendStandIn server) {
        this.server = server;
    }

    static void register(BackendStandIn s) {
        OfferedEndpoints e = new OfferedEndpoints(s);
        s.route("/event/v1.0/pay", e::paidOrders);
        s.route("/oauth2", OfferedEndpoints::unionLogin);
        s.route("/oauth2/v2.0", OfferedEndpoints::unionLogin);
        for (String v : new String[]{"v1", "v2", "v3"}) {
            s.route("/api/" + v + "/ad/source", OfferedEndpoints::adSource);
        }
        s.route("/config?_action=az_purchase", OfferedEndpoints::purchase);
        s.route("/api/v1/order/init", e::orderInit);
        s.route("/api/v1/order/sign/ksGame", OfferedEndpoints::orderSign);
        s.route("/h5pay/anti_addiction", OfferedEndpoints::antiAddiction);
        s.route("/api/" + SENTRY_PROJECT + "/store/", OfferedEndpoints::sentryStore);
    }

    private static MockResponse ret(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("ret", 1);
        body.add("data", data);
        return json(200, body.toString());
    }

    private MockResponse paidOrders(BackendStandIn.Req r) {
        if (server.userOfToken(r.str("access_token")) == null) {
            return refuse("invalid token");
        }
        JsonObject data = new JsonObject();
        JsonElement list = r.params.get("order_no_l");
        if (list != null && list.isJsonArray()) {
            for (JsonElement order : list.getAsJsonArray()) {
                String no = order.getAsString();
                data.addProperty(no, server.game.orders.containsKey(no) && PAID_ORDERS.contains(no) ? 1 : 0);
            }
        }
        return ok(data);
    }

    private static MockResponse unionLogin(BackendStandIn.Req r) {
        String hash = md5(r.params.toString());
        JsonObject user = new JsonObject();
        user.addProperty("open_id", hash.substring(0, 12));
        JsonObject data = new JsonObject();
        data.addProperty("authorize_code", "ac-" + hash.substring(0, 16));
        data.add("user", user);
        return ok(data);
    }

    private static MockResponse adSource(BackendStandIn.Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("from_ad", 1);
        data.addProperty("ad_id", r.num("ad_id"));
        return ret(data);
    }

    private static MockResponse purchase(BackendStandIn.Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("az_purchase", PURCHASE_OFF_AD_IDS.contains(r.str("ad_id")) ? 0 : 1);
        return ok(data);
    }

    private MockResponse orderInit(BackendStandIn.Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("order_no", "AR" + seq.incrementAndGet());
        return ret(data);
    }

    private static MockResponse orderSign(BackendStandIn.Req r) {
        Map<String, String> sorted = new TreeMap<>();
        r.params.entrySet().forEach(en -> sorted.put(en.getKey(), r.str(en.getKey())));
        StringBuilder pairs = new StringBuilder();
        sorted.forEach((k, v) -> pairs.append(pairs.length() == 0 ? "" : "&").append(k).append('=').append(v));
        JsonObject data = new JsonObject();
        data.addProperty("sign", md5(pairs.toString()));
        return ret(data);
    }

    private static MockResponse antiAddiction(BackendStandIn.Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", r.str("user_id"));
        data.addProperty("can_pay", !MINORS.contains(r.str("user_id")));
        return ok(data);
    }

    /** Sentry's store: accepts an event sent with a client key and answers its id. */
    private static MockResponse sentryStore(BackendStandIn.Req r) {
        if (!String.valueOf(r.raw.getHeader("X-Sentry-Auth")).contains("sentry_key=")) {
            return json(401, "{\"error\":\"missing sentry_key\"}");
        }
        return json(200, "{\"id\":\"" + r.str("event_id") + "\"}");
    }
}
