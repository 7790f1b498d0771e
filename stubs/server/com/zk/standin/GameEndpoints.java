package com.zk.standin;

import static com.zk.standin.BackendStandIn.md5;
import static com.zk.standin.BackendStandIn.ok;
import static com.zk.standin.BackendStandIn.refuse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in endpoints of the game-facing jobs: activation, OPPO sign-in exchange, fx login, role and server
 * reports, orders, purchase switch, OPPO payments, text check, server open times, push ids, H5 pay, review switch.
 */
public final class GameEndpoints {

    /** Words the text check finds. */
    public static final List<String> WORDS = Arrays.asList("外挂", "代练", "赌博", "cheat");

    /** Order amounts (fen) a test sent to H5 pay instead of the channel's billing. */
    public static final Set<Integer> H5_PAY_AMOUNTS = ConcurrentHashMap.newKeySet();
    /** App versions a test put under review. */
    public static final Set<String> REVIEW_VERSIONS = ConcurrentHashMap.newKeySet();

    private final BackendStandIn server;
    private final Map<String, String> openIdOfCode = new ConcurrentHashMap<>();
    private final Map<String, Integer> activations = new ConcurrentHashMap<>();
    private final Map<String, String> roles = new ConcurrentHashMap<>();
    private final Set<String> serverEntries = ConcurrentHashMap.newKeySet();
    public final Map<String, Long> openTimes = new ConcurrentHashMap<>();
    /** order number -> the order's JSON as the stand-in remembers it. */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    public final Map<String, String> pushIds = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();

    private GameEndpoints(BackendStandIn server) {
        this.server = server;
    }

    static void register(BackendStandIn s) {
        GameEndpoints e = new GameEndpoints(s);
        s.game = e;
        s.route("/activate/init", e::activate);
        s.route("/user/authorize", e::authorize);
        s.route("/user/custom/login", e::customLogin);
        s.route("/role/role_change", e::roleChange);
        s.route("/game/server_access", e::serverAccess);
        s.route("/game/game_access", r -> ok(new JsonObject()));
        s.route("/v2/sdk/order", e::fxOrder);
        s.route("/config?_action=hardcore_purchase", e::purchaseSwitch);
        s.route("/api/v1/text/detect", e::textDetect);
        s.route("/v2/sdkinit", e::sdkInit);
        s.route("/api/users/v1.0/authorizations", e::oppoAuthorization);
        s.route("/api/v1/game/server/get", e::serverOpenTime);
        s.route("/payments", e::payments);
        s.route("/api/v1/third/jgpush/rid", e::pushRid);
        s.route("/game/v1.0/role_login", e::roleReport);
        s.route("/game/v1.0/role_lvlup", e::roleReport);
        s.route("/h5pay/config", e::payConfig);
        s.route("/h5pay/session", e::paySession);
        s.route("/v2/review/switch", e::reviewSwitch);
    }

    /** While set, codes issued by the sign-in exchange expire at once: the fx login refuses them. */
    public volatile boolean codesExpire;
    /** While set, the OPPO sign-in exchange refuses every token (as for a revoked OPPO session). */
    public volatile boolean oppoTokensRevoked;

    private MockResponse activate(BackendStandIn.Req r) {
        String key = r.str("package_id") + "/" + r.obj("client_info").get("device_id");
        JsonObject data = new JsonObject();
        data.addProperty("activations", activations.merge(key, 1, Integer::sum));
        return ok(data);
    }

    private MockResponse authorize(BackendStandIn.Req r) {
        String code = r.obj("chl_info").has("code") ? r.obj("chl_info").get("code").getAsString() : "";
        String openId = codesExpire ? null : openIdOfCode.get(code);
        if (openId == null) {
            return refuse("invalid code");
        }
        String userId = "u" + md5(openId).substring(0, 10);
        String token = "at-" + md5(userId + System.nanoTime());
        BackendStandIn.User user = new BackendStandIn.User(userId, "oppo_" + openId, token);
        server.users.put(token, user);
        JsonObject chl = new JsonObject();
        chl.addProperty("user_id", userId);
        chl.addProperty("user_name", user.userName);
        chl.addProperty("access_token", token);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", userId);
        data.addProperty("session_id", "s-" + md5(code).substring(0, 16));
        data.add("chl_info", chl);
        return ok(data);
    }

    private MockResponse customLogin(BackendStandIn.Req r) {
        String hash = md5(r.str("chl_info"));
        JsonObject data = new JsonObject();
        data.addProperty("user_id", "u" + hash.substring(0, 10));
        data.addProperty("session_id", "s-" + hash.substring(0, 16));
        return ok(data);
    }

    private boolean knownUser(String userId) {
        return server.users.values().stream().anyMatch(u -> u.userId.equals(userId));
    }

    private MockResponse roleChange(BackendStandIn.Req r) {
        JsonObject role = r.obj("role_info");
        String roleId = role.has("role_id") ? role.get("role_id").getAsString() : "";
        roles.put(r.str("user_id") + "/" + roleId, role.toString());
        JsonObject data = new JsonObject();
        data.addProperty("role_id", roleId);
        data.addProperty("action_type", r.str("action_type"));
        return ok(data);
    }

    private MockResponse serverAccess(BackendStandIn.Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("first", serverEntries.add(r.str("user_id") + "/" + r.str("server_id")));
        return ok(data);
    }

    private MockResponse fxOrder(BackendStandIn.Req r) {
        JsonObject info = r.obj("order_info");
        int fee = info.has("total_fee") ? info.get("total_fee").getAsInt() : 0;
        if (!knownUser(r.str("user_id"))) {
            return refuse("unknown user");
        }
        if (fee <= 0) {
            return refuse("invalid amount");
        }
        String orderNo = "FX" + seq.incrementAndGet();
        info.addProperty("user_id", r.str("user_id"));
        orders.put(orderNo, info);
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("real_price", fee);
        data.addProperty("callback_url", "https://fxapi.channel.example/notify/" + orderNo);
        return ok(data);
    }

    private MockResponse purchaseSwitch(BackendStandIn.Req r) {
        if (server.userOfToken(r.str("access_token")) == null) {
            return refuse("invalid token");
        }
        JsonObject data = new JsonObject();
        data.addProperty("in_purchase", H5_PAY_AMOUNTS.contains((int) r.num("total_charge")) ? 0 : 1);
        return ok(data);
    }

    private MockResponse textDetect(BackendStandIn.Req r) {
        String content = r.str("content");
        if (server.userOfToken(r.str("access_token")) == null || content.isEmpty()) {
            return BackendStandIn.json(200, "{\"ret\":0,\"msg\":\"refused\"}");
        }
        JsonArray hit = new JsonArray();
        WORDS.stream().filter(content::contains).forEach(hit::add);
        JsonObject data = new JsonObject();
        data.add("hit", hit);
        data.addProperty("pass", hit.size() == 0);
        data.addProperty("scene", r.num("scene"));
        JsonObject body = new JsonObject();
        body.addProperty("ret", 1);
        body.add("data", data);
        return BackendStandIn.json(200, body.toString());
    }

    private MockResponse sdkInit(BackendStandIn.Req r) {
        if (!BackendStandIn.APP_ID.equals(r.str("app_id"))) {
            return refuse("unknown app");
        }
        JsonObject data = new JsonObject();
        data.addProperty("device_token", md5(r.str("clientid") + r.str("app_id")));
        return ok(data);
    }

    private MockResponse oppoAuthorization(BackendStandIn.Req r) {
        JsonObject auth = r.obj("auth_info");
        String token = auth.has("token") ? auth.get("token").getAsString() : "";
        String openId = auth.has("open_id") ? auth.get("open_id").getAsString() : "";
        if (token.isEmpty() || oppoTokensRevoked) {
            return BackendStandIn.json(200, "{\"ret\":0,\"msg\":\"invalid token\"}");
        }
        String code = "ac-" + md5(token + openId).substring(0, 16);
        openIdOfCode.put(code, openId);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("open_id", openId);
        JsonObject body = new JsonObject();
        body.addProperty("ret", 1);
        body.add("data", data);
        return BackendStandIn.json(200, body.toString());
    }

    private MockResponse serverOpenTime(BackendStandIn.Req r) {
        long serverNo = r.num("server_id");
        long openTime = openTimes.computeIfAbsent(r.str("server_id"),
                k -> System.currentTimeMillis() / 1000 - 86400L * (serverNo % 30));
        JsonObject data = new JsonObject();
        data.addProperty("open_time", String.valueOf(openTime));
        JsonObject body = new JsonObject();
        body.addProperty("ret", 1);
        body.add("data", data);
        return BackendStandIn.json(200, body.toString());
    }

    private MockResponse payments(BackendStandIn.Req r) {
        if (server.userOfToken(r.str("access_token")) == null) {
            return refuse("invalid token");
        }
        String orderNo = "OP" + seq.incrementAndGet();
        JsonObject order = r.obj("order");
        order.addProperty("access_token", r.str("access_token"));
        orders.put(orderNo, order);
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("h5_pay_url", "https://pay.example/h5-pay/pay-center-oppo.html?order_no=" + orderNo);
        return ok(data);
    }

    private MockResponse pushRid(BackendStandIn.Req r) {
        BackendStandIn.User user = server.userOfToken(r.str("access_token"));
        if (user == null) {
            return refuse("invalid token");
        }
        pushIds.put(user.userId, r.str("rid"));
        JsonObject data = new JsonObject();
        data.addProperty("rid", r.str("rid"));
        return ok(data);
    }

    private MockResponse roleReport(BackendStandIn.Req r) {
        BackendStandIn.User user = server.userOfToken(r.str("access_token"));
        if (user == null) {
            return refuse("invalid token");
        }
        roles.put(user.userId + "/" + r.str("role_id_s"), r.str("role_info"));
        JsonObject data = new JsonObject();
        if (r.path.endsWith("role_lvlup")) {
            data.addProperty("role_level", r.num("role_level"));
        } else {
            data.addProperty("role_id_s", r.str("role_id_s"));
        }
        return ok(data);
    }

    private MockResponse payConfig(BackendStandIn.Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("pay_url", "https://pay.example/h5-pay/pay-center-oppo.html?app_id=" + r.str("app_id")
                + "&client_id=" + r.str("client_id"));
        return ok(data);
    }

    private MockResponse paySession(BackendStandIn.Req r) {
        if (server.userOfToken(r.str("access_token")) == null) {
            return refuse("invalid token");
        }
        JsonObject data = new JsonObject();
        data.addProperty("session_id", "ps-" + r.str("out_trade_no") + "-" + seq.incrementAndGet());
        return ok(data);
    }

    private MockResponse reviewSwitch(BackendStandIn.Req r) {
        String appId = r.str("app_id");
        JsonObject data = new JsonObject();
        data.addProperty("is_review", REVIEW_VERSIONS.contains(r.str("app_version")) ? 1 : 0);
        data.addProperty("h5_url", "http://webapi.gamesdk.example/h5game/index.html?app_id=" + appId
                + "&tk=" + md5(appId).substring(0, 8));
        return ok(data);
    }
}
