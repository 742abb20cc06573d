/*
 * Checks the server's red-packet and transfer rules with direct calls, without any screen. send
 * and grab wrap the two endpoints, and grab returns only the payResult code. age rewinds a
 * record's createTime through reflection on the stub server's state so expiry can be tested
 * without waiting. The first test covers the lucky split's minimum share, single grabs and
 * exclusive targets. The second covers pay refusals, expiry refunds and transfer handling.
 */
package com.sysavan.mall.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Map;

/** The server's rules under the jobs: the lucky split, one grab each, the pay checks, expiry and refunds. */
public class RedPacketRulesTest extends RedPacketTestBase {

    /**
     * Every packet goes to the same group id. For redType 1, amount is per share; for redType 2,
     * it is the total to split, as the balances below show.
     */
    static JsonObject send(String token, String redType, String amount, String count, String password) throws Exception {
        return call(token, "sendToGroupRedPacket", "groupHxId", "g-rules", "redType", redType, "amount", amount,
                "totalPacket", count, "password", password);
    }

    static String grab(String token, String id) throws Exception {
        // Codes the tests expect: 0 for a share, 2 for a repeat grab, 1 when none is left, 3 after
        // expiry, and 4 for a member who is not an exclusive packet's target.
        return data(call(token, "receiveGroupRedPacket", "redPacketId", id)).get("payResult").getAsString();
    }

    /** Moves a packet's or transfer's sending time a day and an hour back. */
    static void age(String map, String id) throws Exception {
        // map names a field of the server's state holding records by id, such as "packets" or
        // "transfers".
        Field f = server.state().getClass().getDeclaredField(map);
        f.setAccessible(true);
        Object o = ((Map<?, ?>) f.get(server.state())).get(id);
        Field t = o.getClass().getDeclaredField("createTime");
        t.setAccessible(true);
        // 25 × 3,600,000 ms = 90,000,000 ms, which is 25 hours back and past one day.
        t.setLong(o, t.getLong(o) - 25 * 3600_000L);
    }

    @Test
    public void splitAndOneGrabEach() throws Exception {
        String x = newUser("13950000501", "100")[0], y = newUser("13950000502", "1")[0], z = newUser("13950000503", "1")[0];
        // 0.02 over 3 shares would leave a share under 0.01, so it is refused with a message
        // instead of data.
        assertEquals("单个红包金额不能低于0.01元", send(x, "2", "0.02", "3", PAY).get("msg").getAsString());
        String id = data(send(x, "2", "0.03", "3", PAY)).get("redPacketId").getAsString();
        // 0.03 over 3 with a 0.01 minimum forces every share to be exactly 0.01. So y ends at
        // 1.01, and x at 100 − 0.03 + 0.01 = 99.98.
        for (String t : new String[]{y, z, x}) assertEquals("0", grab(t, id));
        assertEquals("1.01", balance(y));
        assertEquals("99.98", balance(x));

        id = data(send(x, "2", "10", "2", PAY)).get("redPacketId").getAsString();
        assertEquals("0", grab(y, id));
        assertEquals("2", grab(y, id));
        // The second of two shares goes to z and is flagged as the last one. x, coming after, gets
        // code 1.
        JsonObject last = data(call(z, "receiveGroupRedPacket", "redPacketId", id));
        assertEquals("1", last.get("isLastOne").getAsString());
        assertEquals("1", grab(x, id));
        JsonObject d = data(call(x, "groupRedPacketDetail", "redPacketId", id));
        assertEquals(2, d.get("packetStatus").getAsInt());
        // The getters' shares must each be at least 0.01 and add up exactly to the 10 sent.
        // compareTo ignores scale, so 10.00 equals TEN.
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement g : d.getAsJsonArray("getterList")) {
            BigDecimal share = new BigDecimal(g.getAsJsonObject().get("getAmount").getAsString());
            assertTrue(share.compareTo(new BigDecimal("0.01")) >= 0);
            sum = sum.add(share);
        }
        assertEquals(0, sum.compareTo(BigDecimal.TEN));

        // exclusive: only its target opens it
        String zHx = data(call(z, "UserInfo")).get("hxUserName").getAsString();
        // redType 3 names its target by hx user name, fetched from UserInfo just above.
        id = data(call(x, "sendToGroupRedPacket", "groupHxId", "g-rules", "redType", "3", "amount", "1", "totalPacket",
                "1", "password", PAY, "exclusiveUserHxId", zHx)).get("redPacketId").getAsString();
        assertEquals("4", grab(y, id));
        assertEquals("0", grab(z, id));
    }

    @Test
    public void payChecksExpiryAndTransfers() throws Exception {
        String[] x = newUser("13950000601", "10"), y = newUser("13950000602", "1");
        // A wrong pay password comes back as payResult 3 inside data.
        assertEquals("3", data(send(x[0], "1", "1", "2", "111111")).get("payResult").getAsString());
        // A normal packet of 6 per share × 2 needs 12, more than the balance of 10, so the code is
        // 4.
        assertEquals("4", data(send(x[0], "1", "6", "2", PAY)).get("payResult").getAsString());
        assertEquals("请输入红包金额", send(x[0], "1", "", "2", PAY).get("msg").getAsString());
        // None of the three refusals charged anything.
        assertEquals("10.00", balance(x[0]));

        // a day later what is left goes back, and nobody can grab it any more
        String id = data(send(x[0], "1", "2", "3", PAY)).get("redPacketId").getAsString();
        assertEquals("0", grab(y[0], id));
        age("packets", id);
        JsonObject d = data(call(x[0], "groupRedPacketDetail", "redPacketId", id));
        assertEquals(3, d.get("packetStatus").getAsInt());
        // The two shares left, 4.00, go back: 4.00 + 4.00 = 8.00.
        assertEquals("4.00", d.get("remainingAmount").getAsString());
        assertEquals("8.00", balance(x[0]));
        // After expiry even the sender gets code 3.
        assertEquals("3", grab(x[0], id));

        // transfers: only the receiver accepts, once; an old one goes back by itself
        String t = data(call(x[0], "transferToFriend", "friendHxId", y[1], "amount", "3", "password", PAY))
                .get("transferAccountsId").getAsString();
        assertEquals("只有收款人可以操作", call(x[0], "transferReceiveOrReturn", "transferAccountsId", t, "type", "1")
                .get("msg").getAsString());
        data(call(y[0], "transferReceiveOrReturn", "transferAccountsId", t, "type", "1"));
        assertEquals("该转账已处理", call(y[0], "transferReceiveOrReturn", "transferAccountsId", t, "type", "2")
                .get("msg").getAsString());
        // y: 1 + 2.00 share + 3.00 transfer = 6.00.
        assertEquals("6.00", balance(y[0]));
        t = data(call(x[0], "transferToFriend", "friendHxId", y[1], "amount", "4", "password", PAY))
                .get("transferAccountsId").getAsString();
        // x: 8 − 3 − 4 = 1.00 while the second transfer is pending.
        assertEquals("1.00", balance(x[0]));
        age("transfers", t);
        assertEquals(4, data(call(y[0], "transferInfo", "transferAccountsId", t)).get("transferStatus").getAsInt());
        // The aged transfer reads status 4 and its 4.00 is back with x: 1 + 4 = 5.00.
        assertEquals("5.00", balance(x[0]));
    }
}
