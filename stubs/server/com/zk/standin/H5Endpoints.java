package com.zk.standin;

import static com.zk.standin.BackendStandIn.md5;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in endpoint of the H5 game: the token exchange of an authorize code (userapi.example/token). The sign is
 * checked with the tk the review switch puts into the game address (md5(app_id)[0..8]).
 */
public final class H5Endpoints {

    private final BackendStandIn server;

    private H5Endpoints(BackendStandIn server) {
        this.server = server;
    }

    static void register(BackendStandIn s) {
        s.route("/token", new H5Endpoints(s)::token);
    }

    private MockResponse token(BackendStandIn.Req r) {
        Map<String, String> sorted = new TreeMap<>();
        r.params.keySet().stream().filter(k -> !k.equals("sign")).forEach(k -> sorted.put(k, r.str(k)));
        StringBuilder plain = new StringBuilder();
        sorted.forEach((k, v) -> plain.append(plain.length() == 0 ? "" : "&").append(k).append('=').append(v));
        String code = r.str("authorize_code");
        if (code.isEmpty() || !md5(plain + md5(r.str("app_id")).substring(0, 8)).equals(r.str("sign"))) {
            return BackendStandIn.json(200, "{\"code\":401,\"msg\":\"invalid sign or code\"}");
        }
        String userId = "h5u-" + md5(code).substring(0, 10);
        BackendStandIn.User user = new BackendStandIn.User(userId, "h5_" + userId.substring(4),
                "h5at-" + md5(code + r.str("time")));
        server.users.put(user.accessToken, user);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.userId);
        data.addProperty("user_name", user.userName);
        data.addProperty("access_token", user.accessToken);
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.add("data", data);
        return BackendStandIn.json(200, body.toString());
    }
}
