package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (http://service.example/), which can't be had: the API under api/…
 * (envelope {return_code, return_message, data}), the upload server, the report upload, the H5 pages,
 * the web-cache patch and the GBao cashier's config and pages. A small HTTP server on 127.0.0.1 whose
 * state is loaded from seed.json beside this file and changed by the calls.
 * <p>
 * The caller is known by the session cookie the login answer sets, else by the cur_userid parameter
 * the app sends with many calls. The SMS code a login or phone change needs is printed and kept for
 * {@link #lastSmsCode(String)}: it stands in for the phone. So does {@link #lastPictureCode(String)}
 * for the picture code a repeated code request is asked for (see UserService).
 */
public final class Backend {

    /** The property the app reads its base URL from. */
    public static final String PROPERTY = "nuanyin.api";
    static final String COOKIE = "session";

    private static HttpServer server;
    private static String baseUrl;
    private static Store store;
    private static final Map<String, Handler> routes = new HashMap<>();

    private Backend() {
    }

    /** Answers one call: the envelope's data (a JsonElement, or null for {}), or a {@link Raw} body. */
    interface Handler {
        Object handle(Call call) throws ApiException;
    }

    /**
     * Starts the server once on a free port of 127.0.0.1 and returns its base URL, ending in "/".
     * Sets the property nuanyin.api to it, so the app's classes loaded afterwards use it, and
     * nuanyin.gbao to the GBao cashier's config URL here.
     */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot open a port", e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = Store.load(baseUrl);
        UserService.register(routes);
        OrderService.register(routes);
        GoodsService.register(routes);
        CommonService.register(routes);
        server.createContext("/", Backend::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty(PROPERTY, baseUrl);
        System.setProperty("nuanyin.gbao", baseUrl + "qbInf/getGbaoCfg");
        System.out.println("[backend] serving " + baseUrl);
        return baseUrl;
    }

    /** Drops every change: the state is the seed's again, sessions and codes included. */
    public static synchronized void reset() {
        if (server != null) store = Store.load(baseUrl);
    }

    /** The last SMS code sent to this phone and not used yet, or null. */
    public static synchronized String lastSmsCode(String phone) {
        return store == null ? null : store.smsCodes.get(phone);
    }

    /** The picture code the last code request for this phone was asked for, not carried yet, or null. */
    public static synchronized String lastPictureCode(String phone) {
        String[] picture = store == null ? null : store.pictureCodes.get(phone);
        return picture == null ? null : picture[1];
    }

    /** The paths (report/…) of the report files received, oldest first: the report server has no reader of its own. */
    public static synchronized List<String> reportPaths() {
        List<String> paths = new ArrayList<>();
        if (store != null) for (JsonObject file : store.reportFiles) paths.add(file.get("path").getAsString());
        return paths;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Handler handler = route(path);
        Object result;
        String cookie = null;
        int code = 0;
        String message = "ok";
        synchronized (Backend.class) {
            Call call = new Call(store, path, exchange);
            try {
                if (handler == null) throw new ApiException(404, "没有这个接口: " + path);
                store.expireOrders();
                result = handler.handle(call);
            } catch (ApiException e) {
                code = e.code;
                message = e.getMessage();
                result = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                message = "服务器错误";
                result = null;
            }
            cookie = call.setCookie;
        }
        if (cookie != null) exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + cookie + "; Path=/");
        if (result instanceof Raw) {
            Raw raw = (Raw) result;
            send(exchange, raw.status, raw.contentType, raw.body);
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("return_code", code);
        envelope.addProperty("return_message", message);
        envelope.add("data", result == null ? new JsonObject() : (JsonElement) result);
        send(exchange, handler == null ? 404 : 200, "application/json; charset=utf-8",
                envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An exact path first, else the longest registered prefix ending in "*". */
    private static Handler route(String path) {
        Handler handler = routes.get(path);
        String best = null;
        if (handler != null) return handler;
        for (String key : routes.keySet()) {
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) best = key;
        }
        return best == null ? null : routes.get(best);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A body other than the JSON envelope: a page, a file, an image. */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Raw html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                    + "<body><h1>" + title + "</h1>" + body + "</body></html>";
            return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refusal: a non-zero return_code with its message. */
    static final class ApiException extends Exception {
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int NOT_LOGGED_IN = 1001, BAD_PARAM = 1002, NOT_FOUND = 1003, WRONG_CODE = 1004,
            LOW_BALANCE = 1005, REFUSED = 1006;

    /** One request: its parameters (query, form or multipart fields), files and caller. */
    static final class Call {
        final Store store;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        /** Set by a login: the session cookie to send back. */
        String setCookie;
        private final JsonObject user;

        Call(Store store, String path, HttpExchange exchange) throws IOException {
            this.store = store;
            this.path = path;
            parseQuery(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                CommonService.parseMultipart(body, type, this);
            } else if (body.length > 0) {
                files.put("body", body);
            }
            JsonObject caller = null;
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String part : cookies.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE)) caller = store.user(store.sessions.get(kv[1]));
                }
            }
            this.user = caller != null ? caller : store.user(params.get("cur_userid"));
        }

        /** The parameter, or "" when absent. */
        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        /** The first of these parameters that is present and not empty, or "". */
        String any(String... keys) {
            for (String key : keys) if (!get(key).isEmpty()) return get(key);
            return "";
        }

        String need(String key) throws ApiException {
            String value = get(key);
            if (value.isEmpty()) throw new ApiException(BAD_PARAM, "缺少参数 " + key);
            return value;
        }

        int number(String key, int fallback) throws ApiException {
            String value = get(key);
            if (value.isEmpty()) return fallback;
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new ApiException(BAD_PARAM, "参数错误 " + key);
            }
        }

        /** The caller, or null when not logged in. */
        JsonObject caller() {
            return user;
        }

        /** The caller; refuses when not logged in. */
        JsonObject me() throws ApiException {
            if (user == null) throw new ApiException(NOT_LOGGED_IN, "请先登录");
            return user;
        }

        private void parseQuery(String query) throws UnsupportedEncodingException {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
