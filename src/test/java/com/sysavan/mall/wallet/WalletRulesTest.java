/*
 * Checks the wallet server endpoints directly, with no screen, through the same data and api
 * helpers WalletTestBase uses. The first test walks one user from unverified to verified while
 * testing amount parsing, the two-step top-up and the balance limit; the second fills two cards to
 * their per-card limits, pages the transaction list and locks the pay password. payResult codes
 * are per endpoint: 0 is success on both, while a top-up refuses with 1, 2, 4 or 5 and a
 * withdrawal with 1, 2, 3 or 4.
 */
package com.sysavan.mall.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysavan.lib.commom.common.http.HttpUrl;

import org.junit.Test;

/** The server's wallet rules the jobs rest on: who may pay, amounts, balance, pay-password lock, card limits. */
public class WalletRulesTest extends WalletTestBase {

    /**
     * Only the first top-up step, as api's raw array so refusals can be read: item 1 is the
     * server's message and item 2 the data JSON.
     */
    private static String[] charge(String amount, String card, String pay) {
        return api(HttpUrl.ChargeOne, "POST", "amount", amount, "bankCardId", card, "password", pay);
    }

    /**
     * The wallet summary; balance, totalIn and totalOut read back as two-decimal strings.
     */
    private static JsonObject wallet() {
        return JsonParser.parseString(data(HttpUrl.getMineWallet, "GET")).getAsJsonObject();
    }

    @Test
    public void amountsCardsAndBalance() {
        newUser("13940000008", false);
        // Card "x" is no real id, yet the unverified user gets 1 and, after the real-name call, 2
        // while no pay password is set, so these checks come before the card lookup.
        assertEquals("1", field(charge("10", "x", PAY)[2], "payResult"));
        data(HttpUrl.realName, "POST", "name", "李四", "idCardNum", ID_CARD);
        assertEquals("2", field(charge("10", "x", PAY)[2], "payResult"));
        data(HttpUrl.setPayPassWord, "POST", "password", PAY);
        String card = cardId(0);
        // Each bad amount pairs with the server's message; zero and negatives share one.
        String[][] bad = {{"", "请输入充值金额"}, {"abc", "充值金额格式有误"}, {"0", "充值金额必须大于0"},
                {"-5", "充值金额必须大于0"}, {"1.234", "充值金额最多保留两位小数"}};
        for (String[] b : bad) assertEquals(b[1], charge(b[0], card, PAY)[1]);
        // Appending 9 to a real card id gives one the user does not have, refused as an unknown
        // card.
        assertEquals("银行卡不存在", charge("10", card + "9", PAY)[1]);

        // ChargeOne alone only opens an order: the balance stays 0.00 until ChargeTwo completes
        // it.
        String one = data(HttpUrl.ChargeOne, "POST", "amount", "12.5", "bankCardId", card, "password", PAY);
        assertEquals("充值订单不存在或已失效", api(HttpUrl.ChargeTwo, "image", "image", "AAAA", "rechargeId", "R1")[1]);
        assertEquals("0.00", wallet().get("balance").getAsString());
        String id = field(one, "rechargeId");
        assertEquals("0", field(data(HttpUrl.ChargeTwo, "image", "image", "AAAA", "rechargeId", id), "payResult"));
        // The completed order is refused a second time, so one order credits once.
        assertEquals("充值订单不存在或已失效", api(HttpUrl.ChargeTwo, "image", "image", "AAAA", "rechargeId", id)[1]);
        assertEquals("12.50", wallet().get("balance").getAsString());

        // With 12.50 held, one cent over is refused with 1, the exact balance is paid out, then
        // 0.01 is refused at zero.
        assertEquals("1", withdraw("12.51", card, PAY));
        assertEquals("0", withdraw("12.50", card, PAY));
        assertEquals("1", withdraw("0.01", card, PAY));
        JsonObject w = wallet();
        assertEquals("0.00", w.get("balance").getAsString());
        assertEquals("12.50", w.get("totalIn").getAsString());
        assertEquals("12.50", w.get("totalOut").getAsString());
    }

    @Test
    public void cardLimitsPagingAndPayPasswordLock() {
        newUser("13940000007", true);
        String firstCard = cardId(0), secondCard = cardId(1);
        // Three top-ups per card pass; the fourth on the same card gives 5, while the second card
        // still takes one.
        for (int i = 0; i < 3; i++) assertEquals("0", topUp("10", firstCard, PAY));
        assertEquals("5", topUp("10", firstCard, PAY));
        assertEquals("0", topUp("10", secondCard, PAY));
        // Withdrawals stop at three per card too, refused with 4, while the first card still
        // accepts one.
        for (int i = 0; i < 3; i++) assertEquals("0", withdraw("1", secondCard, PAY));
        assertEquals("4", withdraw("1", secondCard, PAY));
        assertEquals("0", withdraw("1", firstCard, PAY));

        // Eight records stand, four top-ups and four withdrawals; the two refused calls are not
        // listed. With pageSize 5 that is 5 then 3, and an empty month lists all of them.
        JsonObject firstPage = JsonParser.parseString(data(HttpUrl.changeDetailList, "GET", "month", "", "pageNum", "1",
                "pageSize", "5")).getAsJsonObject();
        JsonObject secondPage = JsonParser.parseString(data(HttpUrl.changeDetailList, "GET", "month", "", "pageNum", "2",
                "pageSize", "5")).getAsJsonObject();
        assertEquals(5, firstPage.getAsJsonArray("list").size());
        assertTrue(firstPage.get("hasNextPage").getAsBoolean());
        assertEquals(3, secondPage.getAsJsonArray("list").size());
        assertTrue(!secondPage.get("hasNextPage").getAsBoolean());
        assertEquals(0, JsonParser.parseString(data(HttpUrl.changeDetailList, "GET", "month", "2000-01", "pageNum", "1",
                "pageSize", "10")).getAsJsonObject().getAsJsonArray("list").size());

        // Each wrong pay password gives 2 with the tries left in the remark, counting 4 down to 1.
        for (int left = 4; left > 0; left--) {
            String r = data(HttpUrl.withdrawal, "POST", "amount", "1", "bankCardId", firstCard, "password", "000000");
            assertEquals("2", field(r, "payResult"));
            assertTrue(field(r, "remark").contains(left + "次"));
        }
        // The fifth miss locks the pay password (3); the right one is then refused too, and the
        // top-up endpoint refuses with its own code 4.
        assertEquals("3", withdraw("1", firstCard, "000000"));
        assertEquals("3", withdraw("1", firstCard, PAY));
        assertEquals("4", field(charge("10", firstCard, PAY)[2], "payResult"));
    }
}
