package stubs.server;

import static stubs.server.StandInServer.m;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: red packets (redType 1 normal, 2 lucky, 3 exclusive, 4 friend) and transfers. Money moves through
 * Wallet.change; what is left unclaimed a day after sending goes back to the payer.
 */
public final class RedPackets {
    static final long TTL = 24 * 3600_000L;
    static final BigDecimal CENT = new BigDecimal("0.01");
    static final String BLESSING = "祝您大吉大利";

    static final class Packet {
        String id, redType, groupHxId, targetHx, blessingWord;
        State.User from;
        BigDecimal total;
        int count;
        long createTime;
        boolean expired;
        /** Shares not yet taken, handed out in order. */
        final List<BigDecimal> shares = new ArrayList<>();
        final List<Grab> grabs = new ArrayList<>();
    }

    static final class Grab {
        final State.User user;
        final BigDecimal amount;
        final long time = System.currentTimeMillis();

        Grab(State.User user, BigDecimal amount) {
            this.user = user;
            this.amount = amount;
        }
    }

    static final class Transfer {
        String id, explain;
        State.User from, to;
        BigDecimal amount;
        long createTime, updateTime;
        /** 1 waiting, 2 received, 3 returned, 4 expired. */
        int status = 1;
    }

    static void register(StandInServer s) {
        s.user("sendToGroupRedPacket", RedPackets::sendGroup);
        s.user("groupRedPacketDetail", r -> {
            Packet p = packet(r);
            boolean mine = p.from == r.user && (p.expired || p.shares.isEmpty() || "3".equals(p.redType));
            return groupDetail(r, p, grab(p, r.user) != null || mine ? 0 : 3);
        });
        s.user("otherRedPacketDetail", r -> groupDetail(r, packet(r), 0));
        s.user("receiveGroupRedPacket", RedPackets::receiveGroup);
        s.user("friendRedPacketDetail", r -> friendDetail(r, packet(r)));
        s.user("receiveFriendRedPacket", r -> {
            Packet p = packet(r);
            if (!r.user.hxUserName.equals(p.targetHx)) throw Fail.of("这不是给你的红包");
            if (!p.expired && !p.shares.isEmpty()) take(r, p);
            return friendDetail(r, p);
        });
        s.user("EnvelopList", RedPackets::list);
        s.user("transferToFriend", RedPackets::transferToFriend);
        s.user("transferInfo", r -> {
            Transfer t = transfer(r);
            return m("amount", t.amount, "createTime", t.createTime, "updateTime", t.updateTime,
                    "isMyTransfer", t.from == r.user ? 1 : 0, "transferStatus", t.status, "transferExplain", t.explain);
        });
        s.user("transferReceiveOrReturn", RedPackets::receiveOrReturn);
    }

    /**
     * A 1:1 red packet from one user to another (the app has no screen or endpoint that sends one; its chat only
     * opens them). Returns the redPacketId.
     */
    public static String friendPacket(StandInServer s, String fromPhone, String toPhone, String amount, String word) {
        synchronized (s.state) {
            State.User from = s.state.byPhone.get(fromPhone);
            Wallet.change(s.state, from, new BigDecimal(amount).negate(), "发红包", 3);
            return newPacket(s.state, from, "4", null, s.state.byPhone.get(toPhone).hxUserName, word, new BigDecimal(amount), 1).id;
        }
    }

    private static Object sendGroup(Req r) {
        String redType = r.need("redType", "红包类型错误");
        String group = r.need("groupHxId", "请选择群聊");
        int count = r.i("totalPacket", 0);
        BigDecimal amount = money(r, "amount", "请输入红包金额");
        if (count < 1) throw Fail.of("请输入红包个数");
        Im.Group g = r.st.im.group(group);
        if (g != null && count > g.members.size()) throw Fail.of("红包个数不能超过群人数");
        String target = null;
        if ("3".equals(redType)) {
            target = r.need("exclusiveUserHxId", "请选择专属红包的领取人");
            if (count != 1) throw Fail.of("专属红包只能有1个");
        } else if (!"1".equals(redType) && !"2".equals(redType)) {
            throw Fail.of("红包类型错误");
        }
        BigDecimal total = "1".equals(redType) ? amount.multiply(BigDecimal.valueOf(count)) : amount;
        if (total.compareTo(CENT.multiply(BigDecimal.valueOf(count))) < 0) throw Fail.of("单个红包金额不能低于0.01元");
        String refused = payRefusal(r, total);
        if (refused != null) return m("payResult", refused);
        Wallet.change(r.st, r.user, total.negate(), "发红包", 3);
        Packet p = newPacket(r.st, r.user, redType, group, target, r.s("blessingWord"), total, count);
        return m("payResult", "0", "redPacketId", p.id);
    }

    private static Packet newPacket(State st, State.User from, String redType, String group, String target,
                                    String word, BigDecimal total, int count) {
        Packet p = new Packet();
        p.id = "R" + System.currentTimeMillis() + st.rnd.nextInt(1000);
        p.redType = redType;
        p.groupHxId = group;
        p.targetHx = target;
        p.blessingWord = word == null || word.trim().isEmpty() ? BLESSING : word;
        p.from = from;
        p.total = total.setScale(2);
        p.count = count;
        p.createTime = System.currentTimeMillis();
        p.shares.addAll("2".equals(redType) ? split(st, p.total, count)
                : Collections.nCopies(count, p.total.divide(BigDecimal.valueOf(count))));
        st.packets.put(p.id, p);
        return p;
    }

    /** A lucky packet's shares: count random parts of total, each at least 0.01, adding up to total. */
    static List<BigDecimal> split(State st, BigDecimal total, int count) {
        long spare = total.movePointRight(2).longValueExact() - count;
        long[] cuts = new long[count + 1];
        for (int i = 1; i < count; i++) cuts[i] = (long) (st.rnd.nextDouble() * (spare + 1));
        cuts[count] = spare;
        Arrays.sort(cuts, 1, count);
        List<BigDecimal> shares = new ArrayList<>();
        for (int i = 0; i < count; i++) shares.add(BigDecimal.valueOf(cuts[i + 1] - cuts[i] + 1, 2));
        return shares;
    }

    private static Object receiveGroup(Req r) {
        Packet p = packet(r);
        if (!r.user.authenticated) throw Fail.of("请先进行实名认证");
        if ("4".equals(p.redType)) throw Fail.of("红包不存在");
        Im.Group g = r.st.im.group(p.groupHxId);
        if (g != null && !g.members.contains(r.user.hxUserName)) throw Fail.of("您不在该群中");
        if (grab(p, r.user) != null) return m("payResult", "2");
        if (p.expired) return m("payResult", "3");
        if ("3".equals(p.redType) && !r.user.hxUserName.equals(p.targetHx)) return m("payResult", "4");
        if (p.shares.isEmpty()) return m("payResult", "1");
        take(r, p);
        return m("payResult", "0", "isLastOne", p.shares.isEmpty() ? "1" : "0");
    }

    private static void take(Req r, Packet p) {
        BigDecimal a = p.shares.remove(0);
        p.grabs.add(new Grab(r.user, a));
        Wallet.change(r.st, r.user, a, "领取红包", 3);
    }

    private static Grab grab(Packet p, State.User u) {
        for (Grab g : p.grabs) if (g.user == u) return g;
        return null;
    }

    /** 1 ongoing, 2 all taken, 3 expired. */
    private static int status(Packet p) {
        return p.shares.isEmpty() ? 2 : p.expired ? 3 : 1;
    }

    private static Map<String, Object> groupDetail(Req r, Packet p, int payResult) {
        List<Object> getters = new ArrayList<>();
        for (Grab g : p.grabs) {
            getters.add(m("nickname", g.user.nickname, "headImg", g.user.headImg(r), "getTime", g.time,
                    "getAmount", g.amount.toPlainString()));
        }
        return m("payResult", payResult, "fromName", p.from.nickname, "fromHeadImg", p.from.headImg(r),
                "blessingWord", p.blessingWord, "packetStatus", status(p), "totalPacket", p.count,
                "totalAmount", p.total.toPlainString(), "remainingPacket", p.shares.size(),
                "remainingAmount", sum(p.shares).toPlainString(), "getterList", getters);
    }

    /** payResult 0 received, 3 expired, 4 the receiver may open it, 5 the sender waits. */
    private static Map<String, Object> friendDetail(Req r, Packet p) {
        boolean toMe = r.user.hxUserName.equals(p.targetHx);
        if (p.from != r.user && !toMe) throw Fail.of("这不是给你的红包");
        Grab g = p.grabs.isEmpty() ? null : p.grabs.get(0);
        int payResult = g != null ? 0 : p.expired ? 3 : toMe ? 4 : 5;
        return m("payResult", payResult, "fromName", p.from.nickname, "fromHeadImg", p.from.headImg(r),
                "blessingWord", p.blessingWord, "amount", p.total.toPlainString(),
                "receiveNickname", g == null ? null : g.user.nickname, "receiveHeadImg", g == null ? null : g.user.headImg(r),
                "receiveTime", g == null ? null : g.time);
    }

    /** type "1" received (each grab, amount = own share), "2" sent; newest first, with the sum of all. */
    private static Object list(Req r) {
        boolean sent = "2".equals(r.s("type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Packet p : r.st.packets.values()) {
            expire(r.st, p);
            Grab g = grab(p, r.user);
            if (sent ? p.from != r.user : g == null) continue;
            BigDecimal amount = sent ? p.total : g.amount;
            total = total.add(amount);
            rows.add(0, m("redPacketId", p.id, "redType", p.redType, "createTime", sent ? p.createTime : g.time,
                    "amount", amount.toPlainString(), "nickname", p.from.nickname, "packetStatus", status(p),
                    "acceptedPacket", String.valueOf(p.grabs.size()), "totalPacket", String.valueOf(p.count)));
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        int size = r.i("pageSize", 10), from = (r.i("pageNum", 1) - 1) * size;
        List<Map<String, Object>> page = rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
        return m("totalAmount", total.toPlainString(),
                "packetList", m("list", new ArrayList<>(page), "hasNextPage", from + size < rows.size()));
    }

    private static Object transferToFriend(Req r) {
        String hx = r.need("friendHxId", "请选择转账对象");
        BigDecimal amount = money(r, "amount", "请输入转账金额");
        State.User to = null;
        for (State.User u : r.st.byId.values()) if (u.hxUserName.equals(hx)) to = u;
        if (to == null || to == r.user) throw Fail.of("转账对象不存在");
        String refused = payRefusal(r, amount);
        if (refused != null) return m("payResult", refused);
        Transfer t = new Transfer();
        t.id = "T" + System.currentTimeMillis() + r.st.rnd.nextInt(1000);
        t.explain = r.s("transferExplain");
        t.from = r.user;
        t.to = to;
        t.amount = amount.setScale(2);
        t.createTime = t.updateTime = System.currentTimeMillis();
        r.st.transfers.put(t.id, t);
        Wallet.change(r.st, r.user, t.amount.negate(), "转账给" + to.nickname, 2);
        return m("payResult", "0", "transferAccountsId", t.id);
    }

    private static Object receiveOrReturn(Req r) {
        Transfer t = transfer(r);
        String type = r.need("type", "操作类型错误");
        if (t.to != r.user) throw Fail.of("只有收款人可以操作");
        if (!r.user.authenticated) return m("isMyTransfer", 0, "payResult", 1);
        if (r.user.payPassword == null) return m("isMyTransfer", 0, "payResult", 2);
        if (t.status == 4) throw Fail.of("转账已过期退回");
        if (t.status != 1) throw Fail.of("该转账已处理");
        if ("1".equals(type)) {
            Wallet.change(r.st, t.to, t.amount, "收到" + t.from.nickname + "的转账", 2);
            t.status = 2;
        } else if ("2".equals(type)) {
            Wallet.change(r.st, t.from, t.amount, t.to.nickname + "退还的转账", 2);
            t.status = 3;
        } else {
            throw Fail.of("操作类型错误");
        }
        t.updateTime = System.currentTimeMillis();
        return m("isMyTransfer", 0, "payResult", 0);
    }

    /** null when the payer may pay; else payResult 1 no real name, 2 no pay password, 3 wrong one, 4 too little. */
    private static String payRefusal(Req r, BigDecimal total) {
        State.User u = r.user;
        if (!u.authenticated) return "1";
        if (u.payPassword == null) return "2";
        if (Wallet.payPassword(u, r.s("password")) != null) return "3";
        return u.balance.compareTo(total) < 0 ? "4" : null;
    }

    private static BigDecimal money(Req r, String key, String blank) {
        BigDecimal a;
        try {
            a = new BigDecimal(r.need(key, blank)).stripTrailingZeros();
        } catch (NumberFormatException e) {
            throw Fail.of("金额格式错误");
        }
        if (a.signum() <= 0) throw Fail.of("金额必须大于0");
        if (a.scale() > 2) throw Fail.of("金额最多两位小数");
        return a;
    }

    private static Packet packet(Req r) {
        Packet p = r.st.packets.get(r.need("redPacketId", "红包不存在"));
        if (p == null) throw Fail.of("红包不存在");
        expire(r.st, p);
        return p;
    }

    private static Transfer transfer(Req r) {
        Transfer t = r.st.transfers.get(r.need("transferAccountsId", "转账不存在"));
        if (t == null || t.from != r.user && t.to != r.user) throw Fail.of("转账不存在");
        if (t.status == 1 && System.currentTimeMillis() - t.createTime > TTL) {
            t.status = 4;
            t.updateTime = t.createTime + TTL;
            Wallet.change(r.st, t.from, t.amount, "转账过期退回", 2);
        }
        return t;
    }

    /** A day after sending, what is left goes back to the sender. */
    private static void expire(State st, Packet p) {
        if (p.expired || p.shares.isEmpty() || System.currentTimeMillis() - p.createTime <= TTL) return;
        p.expired = true;
        Wallet.change(st, p.from, sum(p.shares), "红包过期退回", 3);
    }

    private static BigDecimal sum(List<BigDecimal> l) {
        BigDecimal s = BigDecimal.ZERO.setScale(2);
        for (BigDecimal b : l) s = s.add(b);
        return s;
    }
}
