package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in server: all in-memory state (seed data, users, tokens, SMS codes). Guarded by its own lock. */
public class State {

    static final long CODE_TTL = 5 * 60_000L;

    public static class User {
        String userId, southId, hxUserName, phone, password, payPassword, nickname, realName, idCardNum;
        int sex;
        boolean authenticated;
        /** getUserInfoSet switches, "1" on / "0" off. */
        final Map<String, String> set = new LinkedHashMap<>();
        /** Proved by checkOldPhone / checkLoginPassword; lets checkNewPhone bind a new phone. */
        boolean phoneChangeOk;
        /** Proved by realNameNot; lets changePayWord set a new pay password. */
        boolean payResetOk;
        /** Wallet balance; every change goes through {@link Wallet#change}. */
        BigDecimal balance = new BigDecimal("0.00");
        /** Wallet changes, newest last. */
        final List<Map<String, Object>> changes = new ArrayList<>();
        /** Bound bank cards (MineBankBean fields), bound by Wallet.bindCards when the real-name check passes. */
        final List<Map<String, Object>> cards = new ArrayList<>();
        /** Top-up waiting for its face check (ChargeOne → ChargeTwo); wrong pay passwords in a row, lock end. */
        Map<String, Object> recharge;
        int payErrors;
        long payLockedUntil;
        /** Shipping addresses (NanAddressBean fields), oldest first. */
        final List<Map<String, Object>> addresses = new ArrayList<>();
        /** userIds this user has blacklisted. */
        final java.util.Set<String> blacks = new java.util.LinkedHashSet<>();
        /** Cart lines and orders, oldest first. */
        final List<Map<String, Object>> cart = new ArrayList<>(), orders = new ArrayList<>();

        String headImg(Req r) {
            return r.url("img/avatar_" + userId + ".png");
        }
    }

    static class Code {
        final String code, type;
        final long time;

        Code(String code, String type, long time) {
            this.code = code;
            this.type = type;
            this.time = time;
        }
    }

    final JsonObject data;
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, User> byId = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    /** phone → until when resetPassword is allowed (after checkForPassCode). */
    final Map<String, Long> resetOk = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    /** The IM cloud: accounts, message boxes, contacts, groups. */
    final Im.Cloud im = new Im.Cloud();
    /** Nicknames in groups: group id → hxUserName → nickname. */
    final Map<String, Map<String, String>> groupNicks = new HashMap<>();
    /** Red packets and transfers by id. */
    final Map<String, RedPackets.Packet> packets = new LinkedHashMap<>();
    final Map<String, RedPackets.Transfer> transfers = new LinkedHashMap<>();
    private int nextUserId = 10001;
    int nextAddressId = 1;
    int nextCartId = 1, nextOrderId = 1;
    /** Feedback received by quesSend, and objects PUT to the OBS stand-in ("bucket/key" → bytes). */
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, byte[]> obs = new HashMap<>();

    State(JsonObject data) {
        this.data = data;
        for (JsonElement g : data.getAsJsonArray("goods")) {
            goods.put(g.getAsJsonObject().get("productId").getAsString(), g.getAsJsonObject());
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            addUser(o.get("phoneNum").getAsString(), o.get("password").getAsString()).nickname =
                    o.get("nickname").getAsString();
        }
    }

    User addUser(String phone, String password) {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        do {
            u.southId = String.valueOf(10_000_000 + rnd.nextInt(90_000_000));
        } while (bySouthId(u.southId) != null);
        u.hxUserName = "hx" + u.userId;
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        for (String k : new String[]{"isPasswordLogin", "isSmsLogin", "isNewEquipmentSms", "isAllowFriend",
                "isSouthIdSearch", "isPhoneSearch"}) {
            u.set.put(k, "1");
        }
        byPhone.put(phone, u);
        byId.put(u.userId, u);
        return u;
    }

    User bySouthId(String southId) {
        for (User u : byId.values()) if (u.southId.equals(southId)) return u;
        return null;
    }

    User byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : byId.get(id);
    }

    /** A new token for a login. */
    String login(User u) {
        String t = String.format("%016x%016x", rnd.nextLong(), rnd.nextLong());
        tokens.put(t, u.userId);
        return t;
    }

    /** Makes, keeps and logs a 4-digit SMS code for phone and purpose type. */
    String newCode(String phone, String type) {
        String c = String.format("%04d", rnd.nextInt(10_000));
        codes.put(phone, new Code(c, type, System.currentTimeMillis()));
        StandInServer.log("短信验证码 " + phone + " (type " + type + "): " + c);
        return c;
    }

    /** Checks and uses up the code last sent to phone for type; refuses a wrong or stale code. */
    void useCode(String phone, String type, String code) {
        Code c = codes.get(phone);
        if (c == null || !c.type.equals(type) || !c.code.equals(code)) throw Fail.of("验证码错误");
        if (System.currentTimeMillis() - c.time > CODE_TTL) throw Fail.of("验证码已过期，请重新获取");
        codes.remove(phone);
    }

    JsonObject product(String id) {
        JsonObject g = id == null ? null : goods.get(id);
        if (g == null) throw Fail.of("商品不存在或已下架");
        return g;
    }

    List<JsonObject> categories() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("categories")) l.add(e.getAsJsonObject());
        return l;
    }
}
