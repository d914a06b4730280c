/*
 * Stand-in for the app's REST backend, which is not served anywhere: a small in-memory HTTP server
 * on this machine answering the endpoints that the app calls, in the JSON shape that its model
 * beans and GsonRequest read ({"status":"1","msg":...} plus the answer's own fields).
 */
package stub.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    /** One endpoint: takes the request's form and query fields, gives the answer's own fields. */
    public interface Endpoint {
        Map<String, Object> answer(Map<String, String> params);
    }

    /** Thrown by an endpoint to answer status "0" with the message the app shows. */
    public static class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last code sent to each phone, checked on sign-up and password reset. */
    public final Map<String, String> codes = new HashMap<>();
    public final List<Map<String, Object>> suggests = new ArrayList<>();
    /** Each area keeps its own state in public fields of its part. */
    public final ReportApi reports;
    public final AlarmApi alarms;
    public final QiniuApi qiniu;
    public final KeeperApi keepers;
    public final NotificationApi notifications;
    public final PersistentApi persistent;

    /** The address the stand-in answers at, base_url. */
    public final String baseUrl;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Parts that answer in their own form, by the first segment of the path. */
    private final Map<String, HttpHandler> handlers = new HashMap<>();
    private final String basePath;
    private final HttpServer server;
    private final Gson gson = new Gson();

    private Backend(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        URI uri = URI.create(baseUrl);
        basePath = uri.getPath();
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(basePath, this::handle);
        UserApi.register(this);
        SuggestApi.register(this);
        reports = new ReportApi(this);
        alarms = new AlarmApi(this);
        qiniu = new QiniuApi(this);
        keepers = new KeeperApi(this);
        notifications = new NotificationApi(this);
        persistent = new PersistentApi(this);
    }

    /** Starts the stand-in at baseUrl (the app's base_url setting). */
    public static Backend start(String baseUrl) throws IOException {
        Backend backend = new Backend(baseUrl);
        backend.server.start();
        return backend;
    }

    /** Answers path with endpoint from now on; gives the endpoint it replaces. */
    public Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    /** Hands the paths whose first segment is firstSegment ("" for the base path itself) to handler. */
    public void serve(String firstSegment, HttpHandler handler) {
        handlers.put(firstSegment, handler);
    }

    /** Sends a whole answer: status, content type and body. */
    static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The user whose accessToken the request carries. */
    public User userOf(Map<String, String> params) {
        String token = params.get("accessToken");
        for (User user : users.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        throw new Refused("登录已失效，请重新登录");
    }

    /** The answer's fields after status "1" and msg. */
    public static Map<String, Object> ok(String msg, Object... keyValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "1");
        answer.put("msg", msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            answer.put((String) keyValues[i], keyValues[i + 1]);
        }
        return answer;
    }

    /**
     * The page query.begin (from 1) of query.pagesize items, ordered by the field query.order
     * (descending when query.desc is true).
     */
    static <T> List<T> page(List<T> items, Map<String, String> p) {
        String order = p.get("query.order");
        if (order != null && !items.isEmpty()) {
            try {
                final Field field = items.get(0).getClass().getField(order);
                Comparator<T> comparator = (a, b) -> {
                    try {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> x = (Comparable<Object>) field.get(a);
                        Object y = field.get(b);
                        return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                };
                items.sort(Boolean.parseBoolean(p.get("query.desc")) ? comparator.reversed() : comparator);
            } catch (NoSuchFieldException e) {
                throw new Refused("参数错误: query.order");
            }
        }
        int pageSize = p.containsKey("query.pagesize") ? Integer.parseInt(p.get("query.pagesize")) : 10;
        int begin = p.containsKey("query.begin") ? Integer.parseInt(p.get("query.begin")) : 1;
        int from = Math.max(0, (begin - 1) * pageSize);
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + pageSize, items.size())));
    }

    /** Sets the named field from the form's text, as its type reads it. */
    static void set(Object target, String name, String value) {
        try {
            Field field = target.getClass().getField(name);
            if (field.getType() == int.class) {
                field.setInt(target, Integer.parseInt(value));
            } else if (field.getType() == double.class) {
                field.setDouble(target, Double.parseDouble(value));
            } else if (field.getType() == boolean.class) {
                field.setBoolean(target, Boolean.parseBoolean(value));
            } else if (field.getType() == String.class) {
                field.set(target, value);
            } else {
                throw new Refused("参数错误: " + name);
            }
        } catch (NoSuchFieldException | NumberFormatException e) {
            throw new Refused("参数错误: " + name);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(basePath.length());
        HttpHandler handler = handlers.get(path.split("/", 2)[0]);
        if (handler != null) {
            synchronized (this) {
                handler.handle(exchange);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readBytes(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Endpoint endpoint = endpoints.get(path);
        Map<String, Object> answer;
        int code = 200;
        if (endpoint == null) {
            code = 404;
            answer = new LinkedHashMap<>();
            answer.put("error", "no such endpoint: " + path);
        } else {
            try {
                synchronized (this) {
                    answer = endpoint.answer(params);
                }
            } catch (Refused e) {
                answer = new LinkedHashMap<>();
                answer.put("status", "0");
                answer.put("msg", e.getMessage());
            }
        }
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
