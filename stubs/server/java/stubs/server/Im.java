package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server: the IM cloud (accounts, message relay, contacts, groups, profiles) for the IM SDK stand-in's relay
 * transport. Its state is {@link State#im}; the mall's group endpoints use {@link Cloud#group}, {@link Cloud#groupsOf}
 * and {@link #join}. Envelopes waiting for a user are numbered; imSync hands out those after the number the client
 * acknowledges (long poll), imLogout drops the acknowledged ones.
 */
final class Im {

    /** The account customer-service groups are owned by. */
    static final String KEFU = "kefu";

    static final class Group {
        final String id;
        String name, desc, owner, style;
        final Set<String> members = new LinkedHashSet<>();

        Group(String id) {
            this.id = id;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.addProperty("description", desc);
            o.addProperty("owner", owner);
            JsonArray a = new JsonArray();
            for (String u : members) a.add(u);
            o.add("members", a);
            return o;
        }
    }

    static final class Cloud {
        /** hxUserName → IM password. */
        final Map<String, String> accounts = new HashMap<>();
        /** IM session token → hxUserName. */
        final Map<String, String> sessions = new HashMap<>();
        /** Envelopes waiting per user, each with its number "seq". */
        final Map<String, List<JsonObject>> boxes = new HashMap<>();
        final Map<String, Long> seqs = new HashMap<>();
        final Map<String, Set<String>> contacts = new HashMap<>(), blacks = new HashMap<>(), invites = new HashMap<>();
        final Map<String, Group> groups = new LinkedHashMap<>();
        /** hxUserName → that user's customer-service group. */
        final Map<String, String> kefu = new HashMap<>();
        long nextGroup = 180_000_000_001L;

        Group group(String id) {
            return id == null ? null : groups.get(id);
        }

        List<Group> groupsOf(String hx) {
            List<Group> l = new ArrayList<>();
            for (Group g : groups.values()) if (g.members.contains(hx)) l.add(g);
            return l;
        }

        Set<String> of(Map<String, Set<String>> m, String hx) {
            return m.computeIfAbsent(hx, k -> new LinkedHashSet<>());
        }
    }

    static void register(StandInServer s) {
        account(s.state, KEFU);
        for (State.User u : s.state.byId.values()) account(s.state, u.hxUserName);
        s.open("imLogin", r -> {
            String user = r.need("user", "用户名不能为空");
            if (!r.need("password", "密码不能为空").equals(r.st.im.accounts.get(user))) throw Fail.of("用户名或密码错误");
            String t = String.format("%016x%016x", r.st.rnd.nextLong(), r.st.rnd.nextLong());
            r.st.im.sessions.put(t, user);
            return t;
        });
        s.open("imLogout", r -> {
            String me = r.st.im.sessions.remove(r.s("imToken"));
            if (me != null) ack(r.st.im, me, r.i("after", 0));
            r.st.notifyAll();
            return null;
        });
        s.open("imSync", Im::sync);
        s.open("imSend", r -> {
            String me = me(r);
            String to = r.need("to", "接收方不能为空");
            JsonObject env = JsonParser.parseString(r.need("envelope", "消息不能为空")).getAsJsonObject();
            env.addProperty("from", me);
            if ("true".equals(r.s("group"))) {
                Group g = r.st.im.group(to);
                if (g == null || !g.members.contains(me)) throw Fail.of("您不在该群中");
                for (String u : g.members) if (!u.equals(me)) deliver(r.st, u, env);
            } else {
                if (!r.st.im.accounts.containsKey(to)) throw Fail.of("用户不存在");
                if (r.st.im.of(r.st.im.blacks, to).contains(me)) throw Fail.of("对方拒收了您的消息");
                deliver(r.st, to, env);
            }
            return null;
        });
        s.open("imContact", Im::contact);
        s.open("imGroup", Im::group);
        s.open("imUserInfo", r -> {
            me(r);
            List<String> hx = list(r.s("users"));
            JsonObject found = new JsonObject();
            for (State.User u : r.st.byId.values()) {
                if (!hx.contains(u.hxUserName)) continue;
                JsonObject o = new JsonObject(), ext = new JsonObject();
                ext.addProperty("southId", u.southId);
                ext.addProperty("remarkName", "");
                o.addProperty("nickName", u.nickname);
                o.addProperty("avatarUrl", u.headImg(r));
                o.addProperty("ext", ext.toString());
                found.add(u.hxUserName, o);
            }
            return found;
        });
        s.user("KeFuUrl", r -> {
            String hx = r.user.hxUserName;
            Cloud c = r.st.im;
            Group g = c.group(c.kefu.get(hx));
            if (g == null) {
                g = newGroup(c, "在线客服", KEFU);
                g.members.add(hx);
                c.kefu.put(hx, g.id);
            }
            return g.id;
        });
    }

    /** Makes the IM account of a mall user; the IM password is the hx user name. */
    static void account(State st, String hx) {
        st.im.accounts.put(hx, hx);
    }

    /** Puts user into group (the mall's invitations and applications); the members hear of it. */
    static void join(State st, String groupId, String hx, String inviter) {
        Group g = st.im.group(groupId);
        if (g == null) throw Fail.of("群组不存在");
        if (!g.members.add(hx)) return;
        notice(st, hx, inviter == null ? g.owner : inviter, "invite", g, null, null);
        for (String u : g.members) if (!u.equals(hx)) notice(st, u, hx, "join", g, hx, null);
    }

    /**
     * A notice the mall server posts into group g as its member from: a text message tagged messageType (the
     * app's group notice row shows it) that every member gets, after the group's new state.
     */
    static void groupNotice(State st, Group g, String from, String messageType, String text) {
        JsonObject msg = new JsonObject(), attrs = new JsonObject(), body = new JsonObject(), env = new JsonObject();
        long now = System.currentTimeMillis();
        attrs.addProperty("messageType", messageType);
        body.addProperty("text", text);
        msg.addProperty("id", Long.toHexString(st.rnd.nextLong()));
        msg.addProperty("from", from);
        msg.addProperty("to", g.id);
        msg.addProperty("time", now);
        msg.addProperty("localTime", now);
        msg.addProperty("chatType", "GroupChat");
        msg.addProperty("direct", "RECEIVE");
        msg.addProperty("status", "SUCCESS");
        msg.addProperty("type", "TXT");
        msg.add("attrs", attrs);
        msg.add("body", body);
        env.addProperty("kind", "msg");
        env.addProperty("from", from);
        env.add("msg", msg);
        for (String u : g.members) {
            notice(st, u, from, "update", g, null, null);
            deliver(st, u, env);
        }
    }

    private static String me(Req r) {
        String me = r.st.im.sessions.get(r.s("imToken"));
        if (me == null) throw new Fail(201, "IM登录已失效");
        return me;
    }

    private static void deliver(State st, String to, JsonObject env) {
        JsonObject e = env.deepCopy();
        long seq = st.im.seqs.merge(to, 1L, Long::sum);
        e.addProperty("seq", seq);
        st.im.boxes.computeIfAbsent(to, k -> new ArrayList<>()).add(e);
        st.notifyAll();
    }

    private static void ack(Cloud c, String hx, long after) {
        List<JsonObject> box = c.boxes.get(hx);
        if (box != null) box.removeIf(e -> e.get("seq").getAsLong() <= after);
    }

    /** Long poll: the envelopes after "after", waiting up to "wait" ms for some to come. */
    private static Object sync(Req r) {
        String token = r.s("imToken");
        String me = me(r);
        Cloud c = r.st.im;
        ack(c, me, r.i("after", 0));
        long end = System.currentTimeMillis() + Math.min(r.i("wait", 0), 30_000);
        while (c.boxes.getOrDefault(me, new ArrayList<>()).isEmpty() && me.equals(c.sessions.get(token))) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) break;
            try {
                r.st.wait(left);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (!me.equals(c.sessions.get(token))) return new ArrayList<>();
        return new ArrayList<>(c.boxes.getOrDefault(me, new ArrayList<>()));
    }

    private static Object contact(Req r) {
        String me = me(r);
        Cloud c = r.st.im;
        String op = r.need("op", "操作不能为空");
        String to = r.s("to");
        switch (op) {
            case "list":
                return new ArrayList<>(c.of(c.contacts, me));
            case "blacklist":
                return new ArrayList<>(c.of(c.blacks, me));
            case "block":
                c.of(c.blacks, me).add(to);
                return null;
            case "unblock":
                c.of(c.blacks, me).remove(to);
                return null;
            default:
                break;
        }
        if (to == null || !c.accounts.containsKey(to) || to.equals(me)) throw Fail.of("用户不存在");
        switch (op) {
            case "invite":
                if (c.of(c.contacts, me).contains(to)) throw Fail.of("对方已经是您的好友");
                if (c.of(c.blacks, to).contains(me)) return null;
                c.of(c.invites, to).add(me);
                break;
            case "accept":
            case "decline":
                if (!c.of(c.invites, me).remove(to)) throw Fail.of("没有该好友申请");
                if (op.equals("accept")) {
                    c.of(c.contacts, me).add(to);
                    c.of(c.contacts, to).add(me);
                }
                break;
            case "delete":
                c.of(c.contacts, me).remove(to);
                c.of(c.contacts, to).remove(me);
                break;
            default:
                throw Fail.of("未知操作");
        }
        JsonObject env = new JsonObject();
        env.addProperty("kind", "contact");
        env.addProperty("op", op);
        env.addProperty("reason", r.s("reason"));
        env.addProperty("from", me);
        deliver(r.st, to, env);
        return null;
    }

    private static Object group(Req r) {
        String me = me(r);
        Cloud c = r.st.im;
        String op = r.need("op", "操作不能为空");
        if (op.equals("joined")) {
            List<JsonObject> l = new ArrayList<>();
            for (Group g : c.groupsOf(me)) l.add(g.json());
            return l;
        }
        if (op.equals("create")) {
            Group g = newGroup(c, r.need("name", "请输入群名称"), me);
            g.desc = r.s("desc");
            g.style = r.s("style");
            int max = r.i("max", 200);
            for (String u : list(r.s("members"))) {
                if (g.members.size() >= max) break;
                if (c.accounts.containsKey(u)) g.members.add(u);
            }
            for (String u : g.members) if (!u.equals(me)) notice(r.st, u, me, "invite", g, null, r.s("reason"));
            return g.json();
        }
        Group g = c.group(r.s("groupId"));
        if (g == null) throw Fail.of("群组不存在");
        String user = r.s("user");
        switch (op) {
            case "info":
                return g.json();
            case "add":
                if (!g.members.contains(me)) throw Fail.of("您不在该群中");
                if (!me.equals(g.owner) && !"EMGroupStylePrivateMemberCanInvite".equals(g.style))
                    throw Fail.of("只有群主可以邀请");
                for (String u : list(r.s("members"))) if (c.accounts.containsKey(u)) join(r.st, g.id, u, me);
                break;
            case "remove":
                if (!me.equals(g.owner)) throw Fail.of("只有群主可以移除成员");
                if (user == null || user.equals(me) || !g.members.remove(user)) throw Fail.of("该用户不在群中");
                notice(r.st, user, me, "removed", g, user, null);
                for (String u : g.members) if (!u.equals(me)) notice(r.st, u, me, "exit", g, user, null);
                break;
            case "leave":
                if (me.equals(g.owner)) throw Fail.of("群主只能解散群组");
                if (!g.members.remove(me)) throw Fail.of("您不在该群中");
                for (String u : g.members) notice(r.st, u, me, "exit", g, me, null);
                break;
            case "destroy":
                if (!me.equals(g.owner)) throw Fail.of("只有群主可以解散群组");
                c.groups.remove(g.id);
                for (String u : g.members) if (!u.equals(me)) notice(r.st, u, me, "destroy", g, null, null);
                break;
            default:
                throw Fail.of("未知操作");
        }
        return g.json();
    }

    private static Group newGroup(Cloud c, String name, String owner) {
        Group g = new Group(String.valueOf(c.nextGroup++));
        g.name = name;
        g.owner = owner;
        g.members.add(owner);
        c.groups.put(g.id, g);
        return g;
    }

    private static List<String> list(String json) {
        List<String> l = new ArrayList<>();
        if (json != null && !json.isEmpty()) for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) l.add(e.getAsString());
        return l;
    }

    private static void notice(State st, String to, String from, String op, Group g, String user, String reason) {
        JsonObject env = new JsonObject();
        env.addProperty("kind", "group");
        env.addProperty("from", from);
        env.addProperty("op", op);
        env.add("group", g.json());
        env.addProperty("user", user);
        env.addProperty("reason", reason);
        deliver(st, to, env);
    }
}
