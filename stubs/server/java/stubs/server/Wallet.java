package stubs.server;

import static stubs.server.StandInServer.m;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Stand-in server: wallet balances and their changes (top-up, withdrawal, payments, red packets), bank cards. */
final class Wallet {

    /** Top-ups or withdrawals per card and day; wrong pay passwords before the lock; lock length. */
    static final int CARD_DAILY = 3, PAY_TRIES = 5;
    static final long LOCK_MS = 24 * 3600_000L;

    static void register(StandInServer s) {
        s.user("MineBankList", r -> r.user.cards);
        s.open("getAllBankList", r -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement e : r.st.data.getAsJsonArray("banks")) {
                JsonObject b = e.getAsJsonObject();
                l.add(m("bankId", b.get("bankId").getAsInt(), "bankName", Mall.str(b, "bankName"),
                        "bankShort", Mall.str(b, "bankShort"), "icon", r.url("img/bank_" + Mall.str(b, "bankShort") + ".png")));
            }
            return l;
        });
        s.user("getMineWallet", r -> {
            BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
            for (Map<String, Object> c : r.user.changes) {
                BigDecimal a = new BigDecimal((String) c.get("amount"));
                if ((int) c.get("isIncome") == 1) in = in.add(a); else out = out.add(a);
            }
            return m("balance", r.user.balance.setScale(2).toPlainString(), "totalIn", in.setScale(2).toPlainString(),
                    "totalOut", out.setScale(2).toPlainString());
        });
        s.user("ChargeOne", Wallet::chargeOne);
        s.plain("ChargeTwo", r -> {
            State.User u = r.user;
            Map<String, Object> p = u.recharge;
            if (p == null || !p.get("rechargeId").equals(r.s("rechargeId"))) throw Fail.of("充值订单不存在或已失效");
            try {
                if (Base64.getMimeDecoder().decode(r.need("image", "请完成刷脸验证")).length == 0) throw Fail.of("请完成刷脸验证");
            } catch (IllegalArgumentException e) {
                throw Fail.of("人脸照片无效");
            }
            u.recharge = null;
            Map<String, Object> card = (Map<String, Object>) p.get("card");
            if (cardUses(u, card, 5) >= CARD_DAILY) return m("payResult", "1");
            Map<String, Object> c = change(r.st, u, (BigDecimal) p.get("amount"), "零钱充值-" + cardName(card), 5);
            c.putAll(m("nowStatus", "充值成功", "remark", "充值成功", "bankCardId", card.get("bankCardId"),
                    "relationId", p.get("rechargeId")));
            return m("payResult", "0");
        });
        s.user("withdrawal", r -> {
            State.User u = r.user;
            Map<String, Object> card = card(r);
            BigDecimal amount = amount(r, "提现");
            String pay = payPassword(u, r.s("password"));
            if (pay != null) return m("payResult", u.payLockedUntil > 0 ? "3" : "2", "remark", pay);
            if (cardUses(u, card, 6) >= CARD_DAILY) return m("payResult", "4");
            if (amount.compareTo(u.balance) > 0) return m("payResult", "1", "remark", "余额不足");
            Map<String, Object> c = change(r.st, u, amount.negate(), "零钱提现-到" + cardName(card), 6);
            c.putAll(m("nowStatus", "审核中", "remark", "审核中", "isArrival", 0, "bankCardId", card.get("bankCardId")));
            return m("payResult", "0");
        });
        s.user("changeDetailList", r -> {
            String month = r.s("month");
            if (month == null || month.isEmpty()) month = new SimpleDateFormat("yyyy-MM").format(new Date());
            int page = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", 10));
            List<Object> all = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
            for (int i = r.user.changes.size() - 1; i >= 0; i--) {
                Map<String, Object> c = r.user.changes.get(i);
                if (month.equals(f.format(new Date((long) c.get("createTime"))))) all.add(c);
            }
            int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
            return m("list", all.subList(from, to), "hasNextPage", to < all.size());
        });
        s.user("ChargeDetail", r -> {
            String id = r.need("payId", "账单不存在");
            for (Map<String, Object> c : r.user.changes) if (id.equals(c.get("payId"))) return c;
            throw Fail.of("账单不存在");
        });
    }

    /**
     * Moves the user's balance by delta (negative = out), refusing what would take it below zero, and records the
     * change as the transaction list and ChargeDetail show it (callers may add products, transferExplain, isRefund,
     * relationId, nowStatus to the returned record). payType: 1 buy, 2 transfer, 3/4 red packet, 5 top-up, 6 withdrawal.
     */
    static Map<String, Object> change(State st, State.User u, BigDecimal delta, String titleName, int payType) {
        BigDecimal after = u.balance.add(delta);
        if (after.signum() < 0) throw Fail.of("余额不足");
        u.balance = after;
        long now = System.currentTimeMillis();
        String payId = "P" + now + st.rnd.nextInt(1000);
        Map<String, Object> c = m("payId", payId, "titleName", titleName, "createTime", now, "updateTime", now,
                "isIncome", delta.signum() > 0 ? 1 : 0, "amount", delta.abs().setScale(2).toPlainString(),
                "remark", "交易成功", "nowStatus", "交易成功", "payType", payType, "isRefund", 0, "isArrival", 1,
                "relationId", payId);
        u.changes.add(c);
        return c;
    }

    /**
     * Binds one or two cards of the data file's banks to a user who has just passed the real-name check; which
     * ones and their numbers follow from the phone number, so a user always gets the same cards.
     */
    static void bindCards(Req r, State.User u) {
        if (!u.cards.isEmpty()) return;
        Random rnd = new Random(u.phone.hashCode() * 0x9E3779B97F4A7C15L);
        List<JsonElement> banks = new ArrayList<>();
        r.st.data.getAsJsonArray("banks").forEach(banks::add);
        for (int n = 1 + rnd.nextInt(2); n > 0; n--) {
            JsonObject b = banks.remove(rnd.nextInt(banks.size())).getAsJsonObject();
            StringBuilder num = new StringBuilder("62");
            while (num.length() < 16) num.append(rnd.nextInt(10));
            String shortName = Mall.str(b, "bankShort");
            u.cards.add(m("bankCardId", u.userId + "0" + (u.cards.size() + 1), "bankName", Mall.str(b, "bankName"),
                    "cardNum", num.toString(), "icon", r.url("img/bank_" + shortName + ".png"), "colour", Mall.str(b, "colour"),
                    "logo", r.url("img/banklogo_" + shortName + ".png")));
        }
    }

    /**
     * Checks a pay password: null when right, else the remark to show. PAY_TRIES wrong ones in a row lock payments
     * for LOCK_MS (payLockedUntil > 0 while locked).
     */
    static String payPassword(State.User u, String password) {
        long now = System.currentTimeMillis();
        if (u.payLockedUntil > now) return "支付密码错误次数过多，账户已锁定，请24小时后再试";
        u.payLockedUntil = 0;
        if (u.payPassword != null && u.payPassword.equals(password)) {
            u.payErrors = 0;
            return null;
        }
        if (++u.payErrors < PAY_TRIES) return "支付密码错误，您还可以输入" + (PAY_TRIES - u.payErrors) + "次";
        u.payErrors = 0;
        u.payLockedUntil = now + LOCK_MS;
        return "支付密码错误次数过多，账户已锁定，请24小时后再试";
    }

    private static Object chargeOne(Req r) {
        State.User u = r.user;
        if (!u.authenticated) return m("payResult", "1");
        if (u.payPassword == null) return m("payResult", "2");
        Map<String, Object> card = card(r);
        BigDecimal amount = amount(r, "充值");
        String pay = payPassword(u, r.s("password"));
        if (pay != null) return m("payResult", u.payLockedUntil > 0 ? "4" : "3", "remark", pay);
        if (cardUses(u, card, 5) >= CARD_DAILY) return m("payResult", "5");
        String id = "R" + System.currentTimeMillis() + r.st.rnd.nextInt(1000);
        u.recharge = m("rechargeId", id, "amount", amount, "card", card);
        return m("payResult", "0", "rechargeId", id);
    }

    /** The caller's own card named by bankCardId. */
    private static Map<String, Object> card(Req r) {
        String id = r.need("bankCardId", "请选择银行卡");
        for (Map<String, Object> c : r.user.cards) if (id.equals(c.get("bankCardId"))) return c;
        throw Fail.of("银行卡不存在");
    }

    /** A positive amount of yuan with at most two decimals. */
    private static BigDecimal amount(Req r, String what) {
        BigDecimal a;
        try {
            a = new BigDecimal(r.need("amount", "请输入" + what + "金额"));
        } catch (NumberFormatException e) {
            throw Fail.of(what + "金额格式有误");
        }
        if (a.signum() <= 0) throw Fail.of(what + "金额必须大于0");
        if (a.scale() > 2) throw Fail.of(what + "金额最多保留两位小数");
        return a.setScale(2);
    }

    /** How many top-ups (5) or withdrawals (6) the card has had today. */
    private static int cardUses(State.User u, Map<String, Object> card, int payType) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new Date());
        int n = 0;
        for (Map<String, Object> c : u.changes) {
            if (card.get("bankCardId").equals(c.get("bankCardId")) && (int) c.get("payType") == payType
                    && today.equals(day.format(new Date((long) c.get("createTime"))))) n++;
        }
        return n;
    }

    private static String cardName(Map<String, Object> card) {
        String num = (String) card.get("cardNum");
        return card.get("bankName") + "(" + num.substring(num.length() - 4) + ")";
    }
}
