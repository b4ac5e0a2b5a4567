/*
 * Stand-in server (not the real backend): the backend (api.example, http and https), admin.example's
 * covid figures and the Ezviz open API can't be had here. It listens on a loopback address (system
 * property stub.ip, default 127.0.0.1) on ports 80 and 443; a hosts file (-Djdk.net.hosts.file) sends
 * those hosts there. Every reply is computed from the request and the data files in data/; a picture
 * path (.jpg, .png) gets the placeholder picture data/picture.png.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One call of the app: answers from the request and the data. */
    public interface Route {
        JsonElement handle(Request request);
    }

    /** What the app sent: the path and the form or query parameters. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static final String RUNNING = "stubserver.running";
    private static StubServer instance;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> data = new ConcurrentHashMap<>();
    private final Set<String> saveTokens = java.util.Collections.synchronizedSet(new HashSet<>());

    /** Starts the server once per JVM (and once across Robolectric's class loaders) and returns it. */
    public static synchronized StubServer start() {
        if (instance != null) {
            return instance;
        }
        StubServer server = new StubServer();
        server.register();
        // Robolectric may load this class in more than one class loader: the first one listens and serves
        if (System.getProperties().putIfAbsent(RUNNING, "yes") == null) {
            try {
                server.listen();
            } catch (Exception e) {
                System.getProperties().remove(RUNNING);
                throw new IllegalStateException("stand-in server could not listen on " + ip(), e);
            }
        }
        instance = server;
        return server;
    }

    private void register() {
        route("ml_api/token/get_save_token", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("save_token", issueSaveToken());
            return ok(reply);
        });
        ParkingRoutes.register(this);
        NewsRoutes.register(this);
        DoorRoutes.register(this);
        ContactsRoutes.register(this);
        PropertyRoutes.register(this);
        BillRoutes.register(this);
    }

    private static String ip() {
        return System.getProperty("stub.ip", "127.0.0.1");
    }

    private void listen() throws Exception {
        InetAddress address = InetAddress.getByName(ip());
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, daemon()));
        http.start();

        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newFixedThreadPool(4, daemon()));
        https.start();
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        };
    }

    private static SSLContext tls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Registers a call by its key: the three words of Encrypt.setMap joined by '/', or a path. */
    public void route(String key, Route route) {
        routes.put(key, route);
    }

    /** The data file data/NAME.json, read once. */
    public JsonObject data(String name) {
        return data.computeIfAbsent(name, n -> {
            try (InputStream in = StubServer.class.getResourceAsStream("data/" + n + ".json")) {
                if (in == null) {
                    throw new IllegalStateException("no data file data/" + n + ".json");
                }
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public String issueSaveToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        saveTokens.add(token);
        return token;
    }

    /** True once for a token this server issued; false for a spent or unknown one. */
    public boolean spendSaveToken(String token) {
        return token != null && saveTokens.remove(token);
    }

    /** {"state":1,"return_data":data} */
    public static JsonObject ok(JsonElement returnData) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 1);
        o.add("return_data", returnData);
        return o;
    }

    /** {"state":state,"return_data":message} */
    public static JsonObject fail(int state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("return_data", message);
        return o;
    }

    /** The size items from start on (an empty array past the end). */
    public static JsonArray page(JsonArray all, int start, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(start, 0); i < all.size() && out.size() < size; i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        parse(body.toString(StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            // a stored picture or upload: every one is the placeholder picture of data/
            send(exchange, 200, "image/png", picture());
            return;
        }
        Request request = new Request(path, params);

        Route route = params.containsKey("api")
                ? routes.get(params.get("api") + "/" + params.get("mod") + "/" + params.get("act"))
                : routes.get(path);
        JsonElement reply;
        int status = 200;
        if (route == null) {
            reply = fail(0, "unknown call " + path + " " + params.get("api") + "/" + params.get("mod") + "/" + params.get("act"));
        } else {
            try {
                reply = route.handle(request);
            } catch (RuntimeException e) {
                status = 500;
                reply = fail(0, String.valueOf(e));
            }
        }
        send(exchange, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** data/picture.png, a plain solid-colour placeholder. */
    private static byte[] picture() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data/picture.png")) {
            return in.readAllBytes();
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
