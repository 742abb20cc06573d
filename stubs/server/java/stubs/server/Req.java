package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in server: one request's parameters, its caller (from the Authorization token) and helpers. */
public class Req {
    final StandInServer srv;
    final State st;
    final JsonObject p;
    final String token;
    final State.User user;

    Req(StandInServer srv, JsonObject p, String token) {
        this.srv = srv;
        this.st = srv.state;
        this.p = p;
        this.token = token;
        this.user = st.byToken(token);
    }

    /** A parameter as text, null when absent. */
    String s(String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A parameter that must not be blank, else the request is refused with msg. */
    String need(String key, String msg) {
        String v = s(key);
        if (v == null || v.trim().isEmpty()) throw Fail.of(msg);
        return v.trim();
    }

    int i(String key, int def) {
        String v = s(key);
        try {
            return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Fail.of("参数格式错误：" + key);
        }
    }

    /** An absolute URL on this server for a relative path such as "img/goods_1001_1.png". */
    String url(String path) {
        return srv.baseUrl() + path;
    }
}
