/*
 * The constructor loads the RSA key pair and data.json from classpath resources, then lets each
 * feature class fill the name-to-Route map. handle picks one answer per path, in this order:
 * placeholder PNGs built once per path and cached, PUT bodies under obs/ stored in state, HTML
 * pages seeded in data.json, and otherwise a JSON reply. answer builds the parameters from the
 * decrypted or plain POST body, or from the query string, and resolves the Authorization token. It
 * then runs the endpoint while holding the state lock, so endpoints never run concurrently. A Fail
 * becomes its own code, and any other RuntimeException becomes code 500. Every response sent
 * carries HTTP status 200, and the result is carried only in the JSON code.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;

/**
 * Stand-in for the mall's backend (and the IM cloud): answers the app's HttpUrl endpoints at
 * "/<constant name>" on a loopback port, with in-memory state seeded from data.json.
 * Protocol: GET = query parameters; POST = Base64 of RSA/ECB/PKCS1Padding blocks (256 bytes each) of the
 * JSON bytes, made with {@link #publicKey()}; header "Authorization: token"; answer {code, msg, data},
 * 200 success, 201 token expired. Also serves placeholder PNGs under /img/ and the H5 pages.
 */
public class StandInServer {

    /** An endpoint: what it does, whether it needs a login, whether its POST body is plain JSON. */
    public interface Api {
        Object call(Req r);
    }

    static final class Route {
        final Api api;
        final boolean login, plain;

        Route(Api api, boolean login, boolean plain) {
            this.api = api;
            this.login = login;
            this.plain = plain;
        }
    }

    static final Gson GSON = new Gson();

    final Map<String, Route> routes = new HashMap<>();
    final State state;
    private final String publicKey;
    private final PrivateKey privateKey;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private String base;

    public StandInServer() {
        try {
            publicKey = resource("public.key").trim();
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(resource("private.key").trim())));
            state = new State(JsonParser.parseString(resource("data.json")).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server resources", e);
        }
        Accounts.register(this);
        Mall.register(this);
        Shop.register(this);
        Mine.register(this);
        Wallet.register(this);
        RedPackets.register(this);
        Im.register(this);
        Friends.register(this);
    }

    /** Endpoint open to everyone. */
    void open(String name, Api api) {
        routes.put(name, new Route(api, false, false));
    }

    /** Endpoint that needs a logged-in user (201 otherwise). */
    void user(String name, Api api) {
        routes.put(name, new Route(api, true, false));
    }

    /** Logged-in endpoint whose POST body is plain JSON (HttpSender.sendPostImage). */
    void plain(String name, Api api) {
        routes.put(name, new Route(api, true, true));
    }

    /** Starts on 127.0.0.1:port (0 = a free port); returns the base URL "http://127.0.0.1:port/". */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return base;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public String baseUrl() {
        return base;
    }

    /** The server's RSA public key, X.509 SubjectPublicKeyInfo in Base64 (the app's setting mall.key). */
    public String publicKey() {
        return publicKey;
    }

    /** The last SMS code sent to a phone, or null. */
    public String lastCode(String phone) {
        synchronized (state) {
            State.Code c = state.codes.get(phone);
            return c == null ? null : c.code;
        }
    }

    /** What quesSend received, oldest first (userId, phoneNum, remark, picObsUrl as a list of keys...). */
    public java.util.List<Map<String, Object>> feedback() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.feedback);
        }
    }

    /** The bytes PUT to the OBS stand-in at "bucket/key", or null. */
    public byte[] obsObject(String bucketKey) {
        synchronized (state) {
            return state.obs.get(bucketKey);
        }
    }

    public State state() {
        return state;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer();
        String url = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("mall.url=" + url);
        System.out.println("mall.key=" + s.publicKey());
    }

    static void log(String s) {
        System.out.println("[stand-in server] " + s);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, "image/png", images.computeIfAbsent(path, StandInServer::png));
                return;
            }
            if (path.startsWith("obs/") && "PUT".equals(ex.getRequestMethod())) {
                byte[] object = ex.getRequestBody().readAllBytes();
                synchronized (state) {
                    state.obs.put(path.substring(4), object);
                }
                send(ex, "text/plain", new byte[0]);
                return;
            }
            JsonObject pages = state.data.getAsJsonObject("pages");
            if (pages.has(path)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                        + pages.get(path).getAsString() + "</body></html>";
                send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(answer(ex, path)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log(path + " failed: " + e);
            send(ex, "application/json; charset=utf-8",
                    GSON.toJson(reply(500, "服务器内部错误", null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> answer(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path);
        if (route == null) return reply(404, "接口不存在", null);
        JsonObject params;
        if ("POST".equals(ex.getRequestMethod())) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String json;
            try {
                json = route.plain ? body : decrypt(body);
            } catch (Exception e) {
                return reply(400, "请求数据解密失败", null);
            }
            params = json.trim().isEmpty() || json.trim().equals("null") ? new JsonObject()
                    : JsonParser.parseString(json).getAsJsonObject();
        } else {
            params = query(ex.getRequestURI().getRawQuery());
        }
        String token = ex.getRequestHeaders().getFirst("Authorization");
        synchronized (state) {
            Req r = new Req(this, params, token);
            if (route.login && r.user == null) return reply(201, "登录已失效，请重新登录", null);
            try {
                return reply(200, "操作成功", route.api.call(r));
            } catch (Fail f) {
                return reply(f.code, f.getMessage(), null);
            }
        }
    }

    /** A JSON object from key, value, key, value... (null values left out). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> reply(int code, String msg, Object data) {
        return m("code", code, "msg", msg, "data", data);
    }

    private String decrypt(String body) throws Exception {
        byte[] in = Base64.getMimeDecoder().decode(body.trim());
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += 256) {
            out.write(c.doFinal(in, i, Math.min(256, in.length - i)));
        }
        return out.toString("UTF-8");
    }

    private static JsonObject query(String raw) {
        JsonObject o = new JsonObject();
        if (raw == null) return o;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            o.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return o;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        ex.close();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing resource stubs/server/" + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A placeholder PNG whose size follows the name's prefix and whose colours follow its hash. */
    static byte[] png(String path) {
        String name = path.substring(4);
        int w = 400, h = 400;
        if (name.startsWith("banner")) { w = 750; h = 300; }
        else if (name.startsWith("detail")) { w = 750; h = 600; }
        else if (name.startsWith("cat") || name.startsWith("bank") || name.startsWith("avatar")) { w = 120; h = 120; }
        int hash = name.hashCode();
        int[] bg = {90 + (hash & 0x7f), 90 + (hash >> 7 & 0x7f), 90 + (hash >> 14 & 0x7f)};
        byte[] raw = new byte[h * (1 + 3 * w)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                boolean inner = x > w / 4 && x < w * 3 / 4 && y > h / 4 && y < h * 3 / 4;
                for (int c = 0; c < 3; c++) raw[i++] = (byte) (inner ? 255 - (255 - bg[c]) / 3 : bg[c]);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(out);
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(o, "IHDR", ihdr.toByteArray());
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }
}
