package stubs.server;

import static stubs.server.StandInServer.m;

import java.math.BigDecimal;
import java.util.Map;

/** Stand-in server: wallet balances and their changes (top-up, withdrawal, payments, red packets, transfers). */
final class Wallet {

    static void register(StandInServer s) {
    }

    /**
     * Moves the user's balance by delta (negative = out), refusing what would take it below zero, and records the
     * change as the transaction list shows it. payType says what moved it.
     */
    static Map<String, Object> change(State st, State.User u, BigDecimal delta, String titleName, int payType) {
        BigDecimal after = u.balance.add(delta);
        if (after.signum() < 0) throw Fail.of("余额不足");
        u.balance = after;
        Map<String, Object> c = m("payId", "P" + System.currentTimeMillis() + st.rnd.nextInt(1000),
                "titleName", titleName, "createTime", System.currentTimeMillis(), "isIncome", delta.signum() > 0 ? 1 : 0,
                "amount", delta.abs().setScale(2).toPlainString(), "remark", titleName, "payType", payType);
        u.changes.add(c);
        return c;
    }
}
