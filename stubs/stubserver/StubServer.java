/*
 * Stand-in for the app's backend server (the one base/ApiService posts to), which can't be had
 * here. It answers the app's POST paths from its own in-memory state (Store, seeded from
 * data.json), with the reply envelope {sta, code, msg, data} the screens read, and serves the
 * files it holds under /files/. One routes class per area registers its paths.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One path's handler: reads the request, changes the store, returns the reply envelope. */
    public interface Route {
        JSONObject handle(Request req) throws Exception;
    }

    /** Thrown by a route or a helper to refuse a request: the reply is {sta:false, code, msg}. */
    public static class Refused extends RuntimeException {
        public final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final int DEFAULT_PORT = 18089;

    private static StubServer running;

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        store = Store.load();
        // one line per area
        new AccountRoutes(this);
        new FileRoutes(this);
        new ArticleRoutes(this);
        new HomeRoutes(this);
        new ProfileRoutes(this);
        new WalletRoutes(this);
        new GameRoutes(this);
        new ShopRoutes(this);
        new PayRoutes(this);
        new CatalogRoutes(this);
        new SellerRoutes(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("listening on http://127.0.0.1:" + port);
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running in this JVM. */
    public static synchronized StubServer start(int port) {
        if (running == null) {
            try {
                running = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server can't listen on port " + port, e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    public Store store() {
        return store;
    }

    /** Registers a POST path ("/api/login"); a GET path prefix ending in "/" serves files. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    // ---- reply envelope helpers (area routes: import static stubserver.StubServer.*) ----

    public static JSONObject ok(Object data) {
        return ok("操作成功", data);
    }

    public static JSONObject ok(String msg, Object data) {
        JSONObject o = envelope(true, 200, msg);
        o.put("data", data);
        return o;
    }

    public static JSONObject fail(int code, String msg) {
        return envelope(false, code, msg);
    }

    /** For `throw refuse("余额不足")` deep inside a route. */
    public static Refused refuse(String msg) {
        return new Refused(400, msg);
    }

    private static JSONObject envelope(boolean sta, int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("sta", sta);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** A copy of the row with only these keys (those it has). */
    public static JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) if (row.containsKey(k)) o.put(k, row.get(k));
        return o;
    }

    /** One page of a list, as the request's page/size ask (page counts from 1; 0 is read as 1). */
    public static <T> List<T> page(Request req, List<T> all) {
        int size = req.size();
        int from = (req.page() - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    // ---- the exchange ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Route route = routes.get(path);
            if (route == null && !"POST".equals(ex.getRequestMethod())) {
                int slash = path.indexOf('/', 1);
                route = slash > 0 ? routes.get(path.substring(0, slash + 1)) : null;
            }
            if (route == null) {
                log(ex.getRequestMethod() + " " + path + " -> 404");
                reply(ex, 404, fail(404, "接口不存在"));
                return;
            }
            Request req = new Request(ex, path, store);
            JSONObject out;
            try {
                synchronized (store) {
                    out = route.handle(req);
                }
            } catch (Refused r) {
                out = fail(r.code, r.getMessage());
            }
            if (out != null) reply(ex, 200, out); // null: the route has answered itself
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, fail(500, "服务器错误"));
        } finally {
            ex.close();
        }
    }

    /** Writes the envelope; paths "/files/..." inside it become absolute URLs on this server. */
    private static void reply(HttpExchange ex, int status, JSONObject body) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String text = JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).replace("\"/files/", "\"http://" + host + "/files/");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
