package com.zk.standin;

import static com.zk.standin.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in endpoints of the server notices (公告): the notices served to a logged-in role (E28) and the
 * shown / clicked events the SDK reports for them (E29).
 */
public final class NoticeEndpoints {

    /** role id -> notices a test registered for it (fields left out take the defaults); the first is served, the rest as its `next`. */
    public static final Map<String, List<JsonObject>> NOTICES = new ConcurrentHashMap<>();
    /** "notice_id/event_type" -> how often the SDK reported it. */
    public static final Map<String, Integer> EVENTS = new ConcurrentHashMap<>();

    static void register(BackendStandIn s) {
        s.route("/notice/v1.0/content", r -> content(s, r));
        s.route("/notice/v1.0/event", NoticeEndpoints::event);
    }

    public static int events(long noticeId, int eventType) {
        return EVENTS.getOrDefault(noticeId + "/" + eventType, 0);
    }

    private static MockResponse content(BackendStandIn s, BackendStandIn.Req r) {
        if (s.userOfToken(r.str("access_token")) == null) {
            return ok(new JsonObject());
        }
        String role = r.str("role_id");
        List<JsonObject> list = NOTICES.getOrDefault(role, Collections.singletonList(new JsonObject()));
        JsonArray next = new JsonArray();
        for (int i = 1; i < list.size(); i++) {
            next.add(notice(role, i, list.get(i)));
        }
        JsonObject first = notice(role, 0, list.get(0));
        first.add("next", next);
        return ok(first);
    }

    /** The i-th notice of a role: the registered fields over the defaults computed from the role id. */
    private static JsonObject notice(String role, int i, JsonObject given) {
        CRC32 crc = new CRC32();
        crc.update(role.getBytes(StandardCharsets.UTF_8));
        JsonObject n = new JsonObject();
        n.addProperty("notice_id", crc.getValue() % 100000 + i);
        n.addProperty("notice_type", 1);
        n.addProperty("content", "公告 " + role);
        n.addProperty("bg_image", "");
        n.addProperty("redirect_type", 0);
        n.addProperty("redirect_link", "");
        n.addProperty("pop_type", 1);
        n.addProperty("pop_delay_time", 0);
        n.addProperty("pop_interval", 1);
        n.addProperty("pop_num", 1);
        n.addProperty("duration", 1);
        given.entrySet().forEach(e -> n.add(e.getKey(), e.getValue()));
        return n;
    }

    private static MockResponse event(BackendStandIn.Req r) {
        long id = r.num("notice_id");
        EVENTS.merge(id + "/" + r.num("event_type"), 1, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("shown", events(id, 1));
        data.addProperty("clicked", events(id, 2));
        return ok(data);
    }
}
