package com.zk.standin;

import static com.zk.standin.BackendStandIn.json;
import static com.zk.standin.BackendStandIn.ok;
import static com.zk.standin.BackendStandIn.refuse;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in endpoints of the user center: red-packet page address (and the page), user-center info, SMS code,
 * phone binding, real-name check.
 */
public final class UserCenterEndpoints {

    /** phone -> the last SMS code issued for it. */
    public static final Map<String, Long> CODES = new ConcurrentHashMap<>();
    /** user id -> bound phone. */
    public static final Map<String, String> PHONES = new ConcurrentHashMap<>();
    /** user ids that passed the real-name check. */
    public static final Set<String> VERIFIED = ConcurrentHashMap.newKeySet();

    private static final String PAGE = "http://webapi.gamesdk.example/usercenter/index.html";

    private final BackendStandIn server;

    private UserCenterEndpoints(BackendStandIn server) {
        this.server = server;
    }

    static void register(BackendStandIn s) {
        UserCenterEndpoints e = new UserCenterEndpoints(s);
        s.route("/cms/redact/v2/real/record", e::redPacket);
        s.route("/usercenter/index.html", r -> new MockResponse().setHeader("Content-Type", "text/html")
                .setBody("<html><body>user center " + r.str("app_id") + "</body></html>"));
        s.route("/v2/user/center", e::userCenter);
        s.route("/v2/verifycode", e::verifyCode);
        s.route("/api/v1/user/contacts/set", e::bindPhone);
        s.route("/v2/user/certify", e::certify);
    }

    private MockResponse redPacket(BackendStandIn.Req r) {
        if (r.str("app_id").isEmpty()) {
            return refuse("no app_id");
        }
        return ok(new JsonPrimitive(PAGE + "?app_id=" + r.str("app_id")));
    }

    private MockResponse userCenter(BackendStandIn.Req r) {
        BackendStandIn.User user = server.userOfToken(r.str("access_token"));
        if (user == null) {
            return refuse("invalid token");
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.userId);
        data.addProperty("user_name", user.userName);
        data.addProperty("phone", PHONES.getOrDefault(user.userId, ""));
        data.addProperty("real_name_verified", VERIFIED.contains(user.userId));
        return ok(data);
    }

    private MockResponse verifyCode(BackendStandIn.Req r) {
        String phone = r.str("phone");
        if (phone.isEmpty()) {
            return refuse("no phone");
        }
        CRC32 crc = new CRC32();
        crc.update((phone + System.currentTimeMillis() / 60000).getBytes());
        long code = 100000 + crc.getValue() % 900000;
        CODES.put(phone, code);
        return json(200, "{\"state\":1,\"code\":" + code + "}");
    }

    private MockResponse bindPhone(BackendStandIn.Req r) {
        BackendStandIn.User user = server.userOfToken(r.str("access_token"));
        String phone = r.str("contact_number");
        if (user == null) {
            return json(200, "{\"ret\":0,\"msg\":\"invalid token\"}");
        }
        if (!String.valueOf(CODES.get(phone)).equals(r.str("verify_code"))) {
            return json(200, "{\"ret\":0,\"msg\":\"验证码错误\"}");
        }
        PHONES.put(user.userId, phone);
        return json(200, "{\"ret\":1,\"msg\":\"success\"}");
    }

    private MockResponse certify(BackendStandIn.Req r) {
        BackendStandIn.User user = server.userOfToken(r.str("access_token"));
        if (user == null) {
            return refuse("invalid token");
        }
        if (!validId(r.str("id_card"))) {
            return refuse("身份证号无效");
        }
        VERIFIED.add(user.userId);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.userId);
        return ok(data);
    }

    /** 18 digits (the last may be X) whose last one is the ISO 7064 check digit of the first 17. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
