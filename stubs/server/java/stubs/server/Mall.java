package stubs.server;

import static stubs.server.StandInServer.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in server: home page, categories, goods lists with search/sort/paging, goods detail, banners. */
final class Mall {

    static void register(StandInServer s) {
        s.open("getHome", r -> {
            List<Object> cats = new ArrayList<>();
            for (JsonObject c : r.st.categories()) cats.add(category(r, c));
            List<Object> products = new ArrayList<>();
            Set<String> like = new HashSet<>();
            for (JsonElement id : r.st.data.getAsJsonArray("guessYouLike")) {
                like.add(id.getAsString());
                products.add(brief(r, r.st.product(id.getAsString())));
            }
            for (JsonObject g : r.st.goods.values()) if (!like.contains(str(g, "productId"))) products.add(brief(r, g));
            return m("cateGoryList", cats, "bannerProductVoList1", banners(r, "1"),
                    "bannerProductVoList2", banners(r, "2"), "productList", products);
        });
        s.open("getCateGoryList", r -> {
            List<Object> cats = new ArrayList<>();
            for (JsonObject c : r.st.categories()) cats.add(category(r, c));
            return cats;
        });
        s.open("getGoodslistByCateGory", Mall::goodsList);
        s.open("getGoodsDetail", Mall::detail);
        s.open("getBanner", r -> banners(r, r.need("type", "请选择banner类型")));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String picture(Req r, JsonObject g) {
        return r.url("img/goods_" + str(g, "productId") + "_1.png");
    }

    /** A product in lists (IndexBean.ProductListDTO). */
    static Map<String, Object> brief(Req r, JsonObject g) {
        return m("productId", str(g, "productId"), "productName", str(g, "productName"), "picture", picture(r, g),
                "price", str(g, "price"), "promotionPrice", str(g, "promotionPrice"), "sale", str(g, "sale"));
    }

    private static Map<String, Object> category(Req r, JsonObject c) {
        Map<String, Object> o = m("categoryId", str(c, "categoryId"), "categoryName", str(c, "categoryName"),
                "icon", r.url("img/cat_" + str(c, "categoryId") + ".png"));
        if (c.has("children")) {
            List<Object> sons = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("children")) sons.add(category(r, e.getAsJsonObject()));
            o.put("sonCategoryList", sons);
        }
        return o;
    }

    private static List<Object> banners(Req r, String type) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : r.st.data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (type.equals(str(b, "type"))) {
                l.add(m("productId", str(b, "productId"),
                        "bannerPic", r.url("img/banner_" + type + "_" + str(b, "productId") + ".png")));
            }
        }
        return l;
    }

    private static Object goodsList(Req r) {
        String cat = r.s("productCategoryId");
        Set<String> cats = new HashSet<>();
        if (cat != null && !cat.trim().isEmpty()) {
            cats.add(cat.trim());
            for (JsonObject c : r.st.categories()) {
                if (cat.trim().equals(str(c, "categoryId"))) {
                    for (JsonElement son : c.getAsJsonArray("children")) cats.add(str(son.getAsJsonObject(), "categoryId"));
                }
            }
        }
        String search = r.s("searchName") == null ? "" : r.s("searchName").trim().toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : r.st.goods.values()) {
            if ((cats.isEmpty() || cats.contains(str(g, "categoryId")))
                    && str(g, "productName").toLowerCase().contains(search)) hits.add(g);
        }
        Comparator<JsonObject> by;
        switch (r.i("type", 0)) {
            case 0: by = null; break;
            case 1: by = Comparator.comparingInt(g -> g.get("sale").getAsInt()); break;
            case 2: by = Comparator.comparing(g -> new BigDecimal(str(g, "promotionPrice"))); break;
            case 3: by = Comparator.comparing(g -> str(g, "createTime")); break;
            default: throw Fail.of("排序类型错误");
        }
        if (by != null) hits.sort(r.i("orderType", 2) == 1 ? by : by.reversed());
        int pageNum = Math.max(1, r.i("pageNum", 1)), pageSize = Math.max(1, r.i("pageSize", 10));
        int from = Math.min(hits.size(), (pageNum - 1) * pageSize), to = Math.min(hits.size(), from + pageSize);
        List<Object> list = new ArrayList<>();
        for (JsonObject g : hits.subList(from, to)) list.add(brief(r, g));
        return m("list", list, "pageNum", pageNum, "pageSize", pageSize, "total", hits.size(),
                "hasNextPage", to < hits.size());
    }

    /** ProductBean: pictures as one comma-separated string, detail pictures, spec groups with their values. */
    private static Object detail(Req r) {
        JsonObject g = r.st.product(r.need("productId", "商品不存在或已下架"));
        String id = str(g, "productId");
        StringBuilder pics = new StringBuilder();
        for (int i = 1; i <= g.get("pictures").getAsInt(); i++) {
            pics.append(i > 1 ? "," : "").append(r.url("img/goods_" + id + "_" + i + ".png"));
        }
        List<Object> details = new ArrayList<>();
        for (int i = 1; i <= g.get("details").getAsInt(); i++) {
            details.add(m("picture", r.url("img/detail_" + id + "_" + i + ".png"), "aspectRatio", "1.25"));
        }
        List<Object> specs = new ArrayList<>();
        JsonArray groups = g.getAsJsonArray("specs");
        for (int gi = 0; gi < groups.size(); gi++) {
            JsonObject grp = groups.get(gi).getAsJsonObject();
            boolean img = grp.has("img") && grp.get("img").getAsBoolean();
            List<Object> sons = new ArrayList<>();
            JsonArray values = grp.getAsJsonArray("values");
            for (int vi = 0; vi < values.size(); vi++) {
                sons.add(m("specificationsId", id + "_" + gi + "_" + vi, "specificationsName", values.get(vi).getAsString(),
                        "isImg", img ? 1 : 0, "img", img ? r.url("img/goods_" + id + "_s" + gi + vi + ".png") : null));
            }
            specs.add(m("fatherSpecificationsName", m("specificationsId", id + "_" + gi,
                    "specificationsName", str(grp, "name")), "sonSpecificationsList", sons));
        }
        return m("productId", id, "productName", str(g, "productName"), "price", str(g, "price"),
                "promotionPrice", str(g, "promotionPrice"), "stock", g.get("stock").getAsInt(), "unit", str(g, "unit"),
                "sale", str(g, "sale"), "picture", pics.toString(), "serviceIds", str(g, "serviceIds"),
                "productInfoPicture", details, "specification", specs);
    }
}
