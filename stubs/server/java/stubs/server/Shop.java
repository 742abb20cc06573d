/*
 * Keeps each logged-in caller's cart and orders as plain maps on their State.User, and prices
 * lines from the seed goods' promotionPrice. Every endpoint here is registered through user, so
 * each one needs a valid token. Adding goods merges them into a cart line with the same productId
 * and specs, and the count is checked against stock. An order's total is the sum of price times
 * count, and its number is the current millis followed by the order counter, zero-padded to four
 * digits. payByAccount returns payResult "1" to "4" for the first failed check, and "0" once the
 * balance is debited. A refund credits the balance at once only for payStatus 1; payStatus 5 just
 * moves to 3.
 */
package stubs.server;

import static stubs.server.StandInServer.m;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Stand-in server: cart, orders and paying for them. */
final class Shop {

    static void register(StandInServer s) {
        s.user("addCart", r -> {
            JsonObject g = r.st.product(r.s("productId"));
            toCart(r, g, count(r, g, r.i("count", 1)), r.s("sp1"), r.s("sp2"), r.s("sp3"));
            return null;
        });
        s.user("straightBuy", r -> {
            JsonObject g = r.st.product(r.s("productId"));
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(line(r, g, count(r, g, r.i("count", 1)), r.s("sp1"), r.s("sp2"), r.s("sp3")));
            return order(r, lines);
        });
        s.user("getCartList", r -> r.user.cart);
        s.user("postCartChangeCount", r -> {
            Map<String, Object> c = cartLine(r, r.need("cartId", "购物车商品不存在"));
            c.put("count", count(r, r.st.product((String) c.get("productId")), r.i("count", 0)));
            return null;
        });
        s.user("postCartDelete", r -> {
            List<Map<String, Object>> gone = new ArrayList<>();
            for (String id : r.need("cartIds", "您还没选择商品").split(",")) gone.add(cartLine(r, id.trim()));
            r.user.cart.removeAll(gone);
            return null;
        });
        s.user("postCartClear", r -> {
            r.user.cart.clear();
            return null;
        });
        s.user("cartBuy", r -> {
            List<Map<String, Object>> picked = new ArrayList<>(), lines = new ArrayList<>();
            JsonElement ids = r.p.get("cartIds");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) picked.add(cartLine(r, id.getAsString()));
            if (picked.isEmpty()) throw Fail.of("您还没选择商品");
            for (Map<String, Object> c : picked) {
                JsonObject g = r.st.product((String) c.get("productId"));
                lines.add(line(r, g, count(r, g, (int) c.get("count")), (String) c.get("sp1"), (String) c.get("sp2"),
                        (String) c.get("sp3")));
            }
            String num = order(r, lines);
            r.user.cart.removeAll(picked);
            return num;
        });
        s.user("balanceInfo", r -> m("balance", r.user.balance.setScale(2).toPlainString()));
        s.user("payByAccount", r -> {
            State.User u = r.user;
            Map<String, Object> o = order(r, "orderNum", r.s("orderNum"));
            if ((int) o.get("payStatus") != 0) throw Fail.of("订单状态已变更，请刷新后重试");
            if (!u.authenticated) return m("payResult", "1");
            if (u.payPassword == null) return m("payResult", "2");
            String pay = Wallet.payPassword(u, r.s("password"));
            if (pay != null) return m("payResult", "3", "remark", pay);
            BigDecimal amount = new BigDecimal((String) o.get("payAmount"));
            if (amount.compareTo(u.balance) > 0) return m("payResult", "4", "remark", "余额不足");
            money(r, o, amount.negate(), "购物消费", 0);
            o.putAll(m("payStatus", 1, "payType", 1, "payTime", System.currentTimeMillis()));
            return m("payResult", "0");
        });
        s.user("getOrderList", r -> {
            String tab = r.need("payStatus", "订单状态错误");
            if (!TABS.containsKey(tab)) throw Fail.of("订单状态错误");
            String key = r.s("search") == null ? "" : r.s("search").trim();
            List<Object> l = new ArrayList<>();
            for (int i = r.user.orders.size() - 1; i >= 0; i--) {
                Map<String, Object> o = r.user.orders.get(i);
                if ((tab.equals("0") || TABS.get(tab).equals(o.get("payStatus"))) && matches(o, key)) l.add(o);
            }
            return l;
        });
        s.user("getOrderInfo", r -> order(r, "orderNum", r.s("orderNum")));
        s.user("postOrderChangeAddress", r -> {
            Map<String, Object> o = order(r, "orderId", r.s("orderId"));
            if ((int) o.get("payStatus") > 1) throw Fail.of("订单已发货或已关闭，不能修改地址");
            address(o, Mine.address(r.user, r.need("receivingAddressId", "请选择收货地址")));
            return null;
        });
        s.user("postOrderAddToCart", r -> {
            for (Map<String, Object> l : (List<Map<String, Object>>) order(r, "orderNum", r.s("orderNum")).get("productVoList")) {
                toCart(r, r.st.product((String) l.get("productId")), (int) l.get("count"), (String) l.get("sp1"),
                        (String) l.get("sp2"), (String) l.get("sp3"));
            }
            return null;
        });
        s.user("postOrderDelete", r -> {
            Map<String, Object> o = order(r, "orderId", r.s("orderId"));
            int st = (int) o.get("payStatus");
            if (st != 0 && st != 2 && st != 4) throw Fail.of("该订单当前不能删除");
            r.user.orders.remove(o);
            return null;
        });
        s.user("postOrderApplyRefund", r -> {
            Map<String, Object> o = order(r, "orderNum", r.s("orderNum"));
            int st = (int) o.get("payStatus");
            if (st != 1 && st != 5) throw Fail.of("该订单当前不能申请退款");
            int reason = r.i("refundReason", 0);
            if (reason < 1 || reason > 3) throw Fail.of("请选择退款原因");
            o.putAll(m("refundReason", reason, "refundRemark", r.need("remark", "请输入退款描述")));
            if (st == 1) {
                // 未发货：退款即时原路退回零钱
                money(r, o, new BigDecimal((String) o.get("payAmount")), "购物退款", 1);
                o.put("payStatus", 4);
            } else {
                o.put("payStatus", 3);
            }
            return null;
        });
    }

    /** getOrderList's payStatus → the orders' payStatus; "0" is all, "7" (to review) none: nothing confirms receipt. */
    private static final Map<String, Integer> TABS = Map.of("0", -1, "1", 0, "2", 1, "6", 5, "7", -1, "4", 3, "5", 4);

    private static boolean matches(Map<String, Object> o, String key) {
        if (key.isEmpty() || o.get("orderNum").toString().contains(key)) return true;
        for (Map<String, Object> l : (List<Map<String, Object>>) o.get("productVoList")) {
            if (l.get("productName").toString().contains(key)) return true;
        }
        return false;
    }

    /** The caller's order whose key (orderNum or orderId) is value. */
    private static Map<String, Object> order(Req r, String key, String value) {
        for (Map<String, Object> o : r.user.orders) if (o.get(key).equals(value)) return o;
        throw Fail.of("订单不存在");
    }

    private static Map<String, Object> cartLine(Req r, String cartId) {
        for (Map<String, Object> c : r.user.cart) if (c.get("cartId").equals(cartId)) return c;
        throw Fail.of("购物车商品不存在");
    }

    /** Adds count of the goods with these specs to the cart, onto the same line when there is one. */
    private static void toCart(Req r, JsonObject g, int count, String sp1, String sp2, String sp3) {
        for (Map<String, Object> c : r.user.cart) {
            if (c.get("productId").equals(Mall.str(g, "productId")) && Objects.equals(sp1, c.get("sp1"))
                    && Objects.equals(sp2, c.get("sp2")) && Objects.equals(sp3, c.get("sp3"))) {
                c.put("count", count(r, g, (int) c.get("count") + count));
                return;
            }
        }
        r.user.cart.add(line(r, g, count, sp1, sp2, sp3, "cartId", String.valueOf(r.st.nextCartId++)));
    }

    /** Moves the wallet for an order (payment or refund) and lists its goods on the transaction. */
    private static void money(Req r, Map<String, Object> o, BigDecimal delta, String title, int isRefund) {
        Map<String, Object> c = Wallet.change(r.st, r.user, delta, title, 1);
        c.putAll(m("products", o.get("productVoList"), "relationId", o.get("orderNum"), "isRefund", isRefund,
                "nowStatus", isRefund == 1 ? "退款成功" : "支付成功"));
    }

    /** A cart line or an order's product (NanCartBean / ProductVoListDTO fields) at the goods' current price. */
    private static Map<String, Object> line(Req r, JsonObject g, int count, String sp1, String sp2, String sp3,
                                            Object... more) {
        Map<String, Object> l = m(more);
        l.putAll(m("productId", Mall.str(g, "productId"), "productName", Mall.str(g, "productName"),
                "picture", Mall.picture(r, g), "price", Mall.str(g, "promotionPrice"), "count", count,
                "sp1", sp1, "sp2", sp2, "sp3", sp3));
        return l;
    }

    private static int count(Req r, JsonObject g, int n) {
        if (n < 1) throw Fail.of("购买数量至少为1");
        if (n > g.get("stock").getAsInt()) throw Fail.of("库存不足");
        return n;
    }

    /** Makes an unpaid order of lines for the address receivingAddressId; answers its order number. */
    private static String order(Req r, List<Map<String, Object>> lines) {
        Map<String, Object> a = Mine.address(r.user, r.need("receivingAddressId", "请填写收货地址"));
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> l : lines) {
            total = total.add(new BigDecimal((String) l.get("price")).multiply(BigDecimal.valueOf((int) l.get("count"))));
        }
        long now = System.currentTimeMillis();
        String num = String.format("%d%04d", now, r.st.nextOrderId);
        Map<String, Object> o = m("orderId", String.valueOf(r.st.nextOrderId++), "orderNum", num, "payStatus", 0,
                "payAmount", total.setScale(2).toPlainString(), "totalPrice", total.setScale(2).toPlainString(),
                "remark", r.s("remark"), "createTime", now, "productVoList", lines);
        address(o, a);
        r.user.orders.add(o);
        return num;
    }

    private static void address(Map<String, Object> o, Map<String, Object> a) {
        o.putAll(m("receivingAddressId", a.get("receivingAddressId"), "receivingName", a.get("receivingName"),
                "receivingPhoneNum", a.get("phoneNum"), "areaName", a.get("areaName"), "address", a.get("address")));
    }
}
