/*
 * Serves one HTTP server per process, built on the first start(). The constructor takes app
 * secrets from the "ssdk.apps" setting and the port from SSDK_SURL in
 * src/main/AndroidManifest.xml. handle counts each request first, collapses repeated slashes in
 * the path and decodes the form body. A path ending in /trace/submit is checked and stored as the
 * form itself; every other path is routed on the "data" object inside the form's jsonData.
 * checkSign joins the sorted fields as k=v with "&", appends the secret and compares the MD5 hex
 * with "sign", so a payload {app_id=demoApp, b=2} signs "app_id=demoApp&b=2demoSecret". All
 * answers go out with HTTP 200, and any exception becomes a fail envelope with error_no 10006.
 * users, orders and bindings change only under the lock on this instance. A single counter
 * supplies both supersdk uids and order numbers, starting at 10000001.
 */
package com.fenmetix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's backend server (SSDK_SURL; the real one can't be had here). An HTTP
 * server on 127.0.0.1 at the port that the manifest's SSDK_SURL names. It checks each request's
 * sign with the app secret it knows (setting "ssdk.apps", "appId=secret,..."), keeps users, bindings
 * and orders in memory and answers in the envelope the SDK parses. Orders stay unpaid unless
 * markPaid is called, which only tests do.
 */
public class SdkServerStub {
    private static SdkServerStub running;

    private final Map<String, String> secrets = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();          // app|channel|sdk_uid -> supersdk_uid
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Map<String, String> bindings = new HashMap<>();       // supersdk_uid|bind_channel -> sdk_uid
    public final List<Map<String, String>> submissions = Collections.synchronizedList(new ArrayList<>());
    public final AtomicInteger requests = new AtomicInteger();
    private final AtomicInteger counter = new AtomicInteger(10000000);

    /** Starts the server once per process, or returns the one running. */
    public static synchronized SdkServerStub start() throws IOException {
        if (running == null) {
            running = new SdkServerStub(System.getProperty("ssdk.apps", "demoApp=demoSecret"));
        }
        return running;
    }

    private SdkServerStub(String apps) throws IOException {
        for (String app : apps.split(",")) {
            String[] pair = app.split("=", 2);
            secrets.put(pair[0].trim(), pair[1].trim());
        }
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"SSDK_SURL\"\\s+android:value=\"([^\"]+)\"").matcher(manifest);
        if (!m.find()) {
            throw new IOException("SSDK_SURL not in the manifest");
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(m.group(1)).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The ids of the orders created so far, oldest first. */
    public synchronized List<String> orderIds() {
        List<String> ids = new ArrayList<>(orders.keySet());
        Collections.sort(ids);
        return ids;
    }

    /** A test's own call: the order counts as paid from now on. */
    public synchronized void markPaid(String orderId) {
        orders.get(orderId).put("pay_status", "SUCCESS");
        orders.get(orderId).put("pay_time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        JSONObject answer;
        try {
            synchronized (this) {
                answer = path.endsWith("/trace/submit") ? submit(form) : route(path, new JSONObject(form.getOrDefault("jsonData", "{}")));
            }
        } catch (Exception e) {
            answer = fail("SERVER_RESPONSE_FORMAT_ILLEGAL", 10006, String.valueOf(e.getMessage()));
        }
        System.out.println("[server] " + path + " -> " + answer.optString("status")
                + (path.endsWith("/trace/submit") ? " ext=" + form.get("ext") : ""));
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject route(String path, JSONObject request) throws Exception {
        Map<String, String> data = toMap(request.optJSONObject("data"));
        Map<String, String> extra = toMap(request.optJSONObject("extra"));
        String error = checkSign(data);
        if (error != null) {
            return fail("SDK_TOKEN_INVALID", 10011, error);
        }
        String app = data.get("app_id");
        String channel = data.get("channel_id");
        Map<String, String> out = new LinkedHashMap<>();
        if (path.endsWith("/query/querySwitch")) {
            out.put("submit_switch", System.getProperty("ssdk.submit_switch", "true"));
            out.put("heartbeat_switch", System.getProperty("ssdk.heartbeat_switch", "true"));
            out.put("heartbeat_interval", System.getProperty("ssdk.heartbeat_interval", "300"));
        } else if (path.endsWith("/query/queryConfig")) {
            out.put("app_id", app);
            out.put("channel_id", channel);
        } else if (path.endsWith("/user/loginIn")) {
            String sdkUid = data.get("sdk_uid");
            if (isEmpty(sdkUid) || isEmpty(data.get("access_token"))) {
                return fail("USER_INFO_NULL", 10001, "sdk_uid and access_token are required");
            }
            String uid = users.computeIfAbsent(app + "|" + channel + "|" + sdkUid, k -> String.valueOf(counter.incrementAndGet()));
            if (data.containsKey("supersdk_uid") && !data.get("supersdk_uid").equals(uid)) {
                return fail("ILLEGAL_SUPERSDK_UID", 10013, "supersdk_uid does not belong to this account");
            }
            out.put("supersdk_uid", uid);
            out.put("sdk_uid", sdkUid);
            out.put("supersdk_token", UUID.randomUUID().toString().replace("-", ""));
            out.put("channel_id", channel);
            return ok(out, Collections.singletonMap("app_data", extra.getOrDefault("app_data", "")));
        } else if (path.endsWith("/pay/createOrder")) {
            if (!users.containsValue(data.get("supersdk_uid"))) {
                return fail("ILLEGAL_SUPERSDK_UID", 10013, "unknown supersdk_uid");
            }
            if (isEmpty(data.get("product_id")) || isEmpty(data.get("order_amount"))) {
                return fail("PAY_INFO_INCOMPLETE", 3002, "product_id and order_amount are required");
            }
            String orderId = "SO" + counter.incrementAndGet();
            for (String key : new String[]{"supersdk_uid", "product_id", "product_name", "order_amount", "cp_order_id", "role_id", "server_id"}) {
                out.put(key, data.getOrDefault(key, ""));
            }
            out.put("order_id", orderId);
            out.put("pay_status", "NEW");
            out.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            orders.put(orderId, new LinkedHashMap<>(out));
        } else if (path.endsWith("/pay/checkOrder")) {
            Map<String, String> order = orders.get(data.get("order_id"));
            if (order == null || !order.get("supersdk_uid").equals(data.get("supersdk_uid"))) {
                return fail("GET_ORDERID_ERROR", 10008, "no such order for this user");
            }
            out.putAll(order);
        } else if (path.endsWith("/bind/initBind")) {
            out.put("app_id", app);
            out.put("channel_id", channel);
            out.put("bind_switch", "true");
        } else if (path.endsWith("/bind/checkBindStatus")) {
            String bound = bindings.get(data.get("supersdk_uid") + "|" + data.get("bind_channel_id"));
            out.put("supersdk_uid", data.get("supersdk_uid"));
            out.put("bind_channel_id", data.get("bind_channel_id"));
            out.put("is_bind", String.valueOf(bound != null));
        } else if (path.endsWith("/bind/bindUser")) {
            if (!users.containsValue(data.get("supersdk_uid")) || isEmpty(data.get("sdk_uid"))) {
                return fail("ILLEGAL_SUPERSDK_UID", 10013, "unknown supersdk_uid or no sdk_uid");
            }
            bindings.put(data.get("supersdk_uid") + "|" + data.get("bind_channel_id"), data.get("sdk_uid"));
            out.put("supersdk_uid", data.get("supersdk_uid"));
            out.put("bind_channel_id", data.get("bind_channel_id"));
            out.put("sdk_uid", data.get("sdk_uid"));
            out.put("is_bind", "true");
        } else {
            return fail("SERVER_RESPONSE_FORMAT_ILLEGAL", 10006, "no such path " + path);
        }
        return ok(out, Collections.emptyMap());
    }

    private JSONObject submit(Map<String, String> form) {
        String error = checkSign(form);
        if (error != null) {
            return fail("SDK_TOKEN_INVALID", 10011, error);
        }
        submissions.add(form);
        return ok(Collections.singletonMap("ext", form.get("ext")), Collections.emptyMap());
    }

    /** Null when the sign is the MD5 of the sorted "k=v" pairs (sign and nulls left out) and the secret. */
    private String checkSign(Map<String, String> fields) {
        String secret = secrets.get(fields.get("app_id"));
        if (secret == null) {
            return "unknown app_id " + fields.get("app_id");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(text + secret).equals(fields.get("sign")) ? null : "sign mismatch";
    }

    private static JSONObject ok(Map<String, String> data, Map<String, String> extra) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put("data", data);
        answer.put("extra", extra);
        return new JSONObject(answer);
    }

    private static JSONObject fail(String error, int errorNo, String message) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("error", error);
        data.put("error_no", String.valueOf(errorNo));
        data.put("error_msg", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "fail");
        answer.put("data", data);
        return new JSONObject(answer);
    }

    private static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.isNull(key) ? null : String.valueOf(json.opt(key)));
            }
        }
        return map;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
