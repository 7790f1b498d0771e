package com.zk.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the SDK's own backend (the fx, ares, pay, track and notice servers at the fixed `.example`
 * addresses the SDK calls). One MockWebServer dispatcher answers them all: HTTPS on 127.0.0.1:443 with a
 * certificate for every name in stubs/server/hosts, signed by a CA made at start and written into the JVM's
 * trust store, and HTTP on 127.0.0.1:80. Every answer is computed from the request and the state it keeps.
 * Each area registers its endpoints through {@link #route}.
 */
public final class BackendStandIn extends Dispatcher {

    public interface Route {
        MockResponse answer(Req req);
    }

    /** A received request with its parameters (form or JSON body, plus the query). */
    public static final class Req {
        public final RecordedRequest raw;
        public final String path;
        public final JsonObject params;

        Req(RecordedRequest raw) {
            this.raw = raw;
            String full = raw.getPath() == null ? "/" : raw.getPath();
            int q = full.indexOf('?');
            this.path = q < 0 ? full : full.substring(0, q);
            this.params = new JsonObject();
            if (q >= 0) {
                parseForm(full.substring(q + 1));
            }
            String body = "gzip".equals(raw.getHeader("Content-Encoding"))
                    ? readGzip(raw.getBody()) : raw.getBody().readUtf8();
            String type = String.valueOf(raw.getHeader("Content-Type"));
            if (type.contains("json")) {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                }
            } else if (!body.isEmpty()) {
                parseForm(body);
            }
        }

        private static String readGzip(okio.Buffer body) {
            try (okio.BufferedSource unzipped = okio.Okio.buffer(new okio.GzipSource(body))) {
                return unzipped.readUtf8();
            } catch (java.io.IOException e) {
                return "";
            }
        }

        private void parseForm(String form) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public long num(String key) {
            try {
                return Long.parseLong(str(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A parameter holding a JSON object, sent either as an object or as a JSON string. */
        public JsonObject obj(String key) {
            JsonElement e = params.get(key);
            if (e != null && e.isJsonObject()) {
                return e.getAsJsonObject();
            }
            try {
                JsonElement parsed = JsonParser.parseString(str(key));
                return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException ex) {
                return new JsonObject();
            }
        }
    }

    /** A user of the fx server: issued by a login, known by its access token. */
    public static final class User {
        public final String userId;
        public final String userName;
        public final String accessToken;

        User(String userId, String userName, String accessToken) {
            this.userId = userId;
            this.userName = userName;
            this.accessToken = accessToken;
        }
    }

    /** The app registered at the backend (the manifest's ZK_APPID). */
    public static final String APP_ID = "10001";

    private static BackendStandIn instance;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Req> received = new CopyOnWriteArrayList<>();
    /** access token -> user, filled by every login endpoint. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** The game-facing endpoints and their state (orders, push ids...). */
    public GameEndpoints game;
    /** path -> the answer a test puts in place of the path's own (an error status, a body lacking a field...). */
    public final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    private BackendStandIn() {
        GameEndpoints.register(this);
        NoticeEndpoints.register(this);
        OfferedEndpoints.register(this);
        H5Endpoints.register(this);
        UserCenterEndpoints.register(this);
    }

    /** Starts the stand-in once per JVM and points the JVM's trust store at its CA. */
    public static synchronized BackendStandIn start() {
        if (instance != null) {
            return instance;
        }
        try {
            List<String> hosts = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get("stubs/server/hosts"))) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2 && !line.startsWith("#")) {
                    hosts.add(parts[1]);
                }
            }
            HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0)
                    .commonName("ZK backend stand-in CA").build();
            HeldCertificate.Builder leaf = new HeldCertificate.Builder().signedBy(ca).commonName("zk-backend");
            hosts.forEach(leaf::addSubjectAlternativeName);
            HandshakeCertificates serverCerts = new HandshakeCertificates.Builder()
                    .heldCertificate(leaf.build(), ca.certificate()).build();

            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("zk-backend-ca", ca.certificate());
            File file = File.createTempFile("zk-backend-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                trust.store(out, "standin".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

            BackendStandIn standIn = new BackendStandIn();
            MockWebServer https = new MockWebServer();
            https.useHttps(serverCerts.sslSocketFactory(), false);
            https.setDispatcher(standIn);
            https.start(443);
            MockWebServer http = new MockWebServer();
            http.setDispatcher(standIn);
            http.start(80);
            instance = standIn;
            return standIn;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Req req = new Req(request);
        received.add(req);
        if (answers.containsKey(req.path)) {
            return answers.get(req.path);
        }
        String key = req.path;
        if (routes.get(key) == null && !req.str("_action").isEmpty()) {
            key = req.path + "?_action=" + req.str("_action");
        }
        Route route = routes.get(key);
        if (route == null) {
            return json(404, "{\"state\":0,\"msg\":\"not found\"}");
        }
        try {
            return route.answer(req);
        } catch (RuntimeException e) {
            return json(500, "{\"state\":0,\"msg\":\"" + e + "\"}");
        }
    }

    /** Every request received so far at this path (without query), oldest first. */
    public List<Req> receivedAt(String path) {
        List<Req> list = new ArrayList<>();
        for (Req r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    public List<Req> received() {
        return new ArrayList<>(received);
    }

    public void clearReceived() {
        received.clear();
    }

    /** Waits (idling with {@code idle}) until a request reaches this path; returns the latest one. */
    public Req await(String path, Runnable idle) {
        waitFor(() -> !receivedAt(path).isEmpty(), idle);
        List<Req> list = receivedAt(path);
        if (list.isEmpty()) {
            throw new AssertionError("stand-in received nothing at " + path);
        }
        return list.get(list.size() - 1);
    }

    /** Runs {@code idle} until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition, Runnable idle) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle.run();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle.run();
    }

    public User userOfToken(String token) {
        return token == null ? null : users.get(token);
    }

    public static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** {"state":1,"data":data} */
    public static MockResponse ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("state", 1);
        body.addProperty("msg", "success");
        body.add("data", data);
        return json(200, body.toString());
    }

    /** {"state":0,"msg":msg} */
    public static MockResponse refuse(String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("state", 0);
        body.addProperty("msg", msg);
        return json(200, body.toString());
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
