// Stand-in for the app's backend servers: one small HTTP(S) server on 127.0.0.1:80 and :443 that answers every
// host name the app uses (stubs/hosts points them here). One handler per path, whatever the host; answers are
// computed from the request, and what a user submits is kept in memory per token.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    /** A path's handler: gets the request, returns the reply object (serialised as JSON). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request: its JSON body and the signed-in user (null without a valid token). */
    public static final class Call {
        public final JsonObject body;
        public final String token;
        public final User user;

        Call(JsonObject body, String token) {
            this.body = body;
            this.token = token;
            this.user = token == null ? null : USERS.get(token);
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int num(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A signed-in user and everything they submitted, by kind (records, orders, coupons...). */
    public static final class User {
        public final String id;
        public final String phone;
        public final String token;
        public final Map<String, List<Map<String, Object>>> lists = new ConcurrentHashMap<>();

        User(String id, String phone, String token) {
            this.id = id;
            this.phone = phone;
            this.token = token;
        }

        public synchronized List<Map<String, Object>> list(String kind) {
            List<Map<String, Object>> l = lists.get(kind);
            if (l == null) {
                l = new ArrayList<>();
                lists.put(kind, l);
            }
            return l;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Map<String, User> USERS = new ConcurrentHashMap<>();
    static final Map<String, User> BY_PHONE = new ConcurrentHashMap<>();
    static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    /** The paths that were called over plain HTTP, where the token and what a user types can be read on the way. */
    public static final Set<String> CLEARTEXT = ConcurrentHashMap.newKeySet();
    private static final Random RANDOM = new Random();
    /** The last user id given: ids are never given twice, not even after an account is cancelled. */
    private static int userId = 9999;
    private static boolean started;

    private Backend() {
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Starts the server once per process. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Apis.register();
        String ip = System.getProperty("backend.ip", "127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Sets up the JDK's TLS groups now, before Robolectric puts Conscrypt first among the providers.
        ssl.createSSLEngine().getSupportedCipherSuites();
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", Backend::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        started = true;
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = readAll(ex.getRequestBody());
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", solidPng(path));
                return;
            }
            if (path.endsWith(".html")) {
                String page = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path + "</h3></body></html>";
                send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = ROUTES.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no handler for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!(ex instanceof HttpsExchange)) {
                CLEARTEXT.add(path);
            }
            JsonObject body = new JsonObject();
            String text = new String(in, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Object reply = h.handle(new Call(body, token));
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the client went away
            }
        }
    }

    // ---- replies ----

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", null);
        return m;
    }

    /** The reply for a call that needs a user and has none: 1004, as the app expects for an expired sign-in. */
    public static Map<String, Object> signInAgain() {
        return fail(1004, "登录失效，请重新登录");
    }

    /** A JSON object in the order its key/value pairs are given. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // ---- sign-in ----

    /** Makes and prints this phone's SMS code; only that code is accepted afterwards. */
    public static String sendSms(String phone) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        SMS.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to this phone, as the phone's owner reads it from the SMS. */
    public static String smsCode(String phone) {
        return SMS.get(phone);
    }

    /** The user of this phone if the code is the one sent to it (then used up), else null. */
    public static synchronized User signIn(String phone, String code) {
        if (phone.isEmpty() || code.isEmpty() || !code.equals(SMS.get(phone))) {
            return null;
        }
        SMS.remove(phone);
        User u = BY_PHONE.get(phone);
        if (u == null) {
            u = new User(String.valueOf(++userId), phone, "tk" + Long.toHexString(RANDOM.nextLong()));
            BY_PHONE.put(phone, u);
            USERS.put(u.token, u);
        }
        return u;
    }

    // ---- what users submit, and what they pay for ----

    private static final Map<String, Map<String, Object>> GOODS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();
    private static int serial = 1000;

    public static synchronized String nextId(String prefix) {
        return prefix + (++serial);
    }

    /** Keeps one submission (a measurement, a naming, a check...) of this user: its form and product type. */
    public static Map<String, Object> newSubs(User u, int orderType, Map<String, Object> form) {
        Map<String, Object> s = obj("subsId", nextId("S"), "orderType", orderType, "form", form,
                "createTime", now(0));
        u.list("subs").add(0, s);
        return s;
    }

    /** The request's body as a plain map, to keep as a submission's form. */
    public static Map<String, Object> form(Call c) {
        return GSON.fromJson(c.body, Map.class);
    }

    public static Map<String, Object> subs(User u, String subsId) {
        for (Map<String, Object> s : u.list("subs")) {
            if (s.get("subsId").equals(subsId)) {
                return s;
            }
        }
        return null;
    }

    /** The form kept with a submission. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> formOf(Map<String, Object> subs) {
        return (Map<String, Object>) subs.get("form");
    }

    /** A form value as text; numbers (kept as doubles) without a needless ".0". */
    public static String text(Map<String, Object> f, String key) {
        Object v = f.get(key);
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())) {
            return String.valueOf(((Number) v).longValue());
        }
        return v == null ? "" : String.valueOf(v).trim();
    }

    /** Whether this user has a paid order for the submission. */
    public static boolean paid(User u, String subsId) {
        for (Map<String, Object> o : u.list("orders")) {
            if (subsId.equals(o.get("subsId")) && Integer.valueOf(9).equals(o.get("orderState"))) {
                return true;
            }
        }
        return false;
    }

    /** How many names this user bought for the submission (the largest of its paid packages), 0 if none. */
    public static int namesBought(User u, String subsId) {
        int names = 0;
        for (Map<String, Object> o : new ArrayList<>(u.list("orders"))) {
            if (subsId.equals(o.get("subsId")) && Integer.valueOf(9).equals(o.get("orderState"))) {
                Map<String, Object> goods = goods((String) o.get("goodsId"));
                names = goods == null ? names : Math.max(names, ((Number) goods.get("namesNum")).intValue());
            }
        }
        return names;
    }

    /** Puts a package on sale (id, name, amt and oriPrice in fen, orderType it buys, ...). */
    public static void goods(Map<String, Object> item) {
        GOODS.put((String) item.get("id"), item);
    }

    public static Map<String, Object> goods(String id) {
        return GOODS.get(id);
    }

    public static void order(Map<String, Object> o) {
        ORDERS.put((String) o.get("orderId"), o);
    }

    /** The orders of the user with this token, newest first (empty for an unknown token). */
    public static List<Map<String, Object>> ordersOf(String token) {
        User u = token == null ? null : USERS.get(token);
        return u == null ? new ArrayList<Map<String, Object>>() : u.list("orders");
    }

    /** An order by its id, whoever made it. */
    public static Map<String, Object> order(String orderId) {
        return ORDERS.get(orderId);
    }

    /** Now plus the given minutes, as the app shows times. */
    public static String now(int plusMinutes) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + plusMinutes * 60000L));
    }

    // ---- plumbing ----

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small solid PNG whose colour comes from the path, so that different images look different. */
    static byte[] solidPng(String path) throws Exception {
        int w = 120;
        int h = 60;
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
