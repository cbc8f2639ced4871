package com.brinevik.xyb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in paths of the cart (list, add, count, check, delete) and the user's last invoice.
 * Table cart: {cartId, userId, goodsId, goodsPropertyIds, num, check, addTime, xybMallGoods {fullName}}; a row is answered as ShopCarBean,
 * priced from its goods (goodsPrice by property ids, else sellPrice), or as InvalidBean once its goods are gone.
 * Goods may carry property {list [{propertyName, childList [{propertyId, propertyName}]}]} and goodsPrice {ids: {sellPrice, thumbUrl}}.
 */
final class CartRoutes {

    private CartRoutes() {
    }

    static void register(BackendServer s) {
        s.route("mall/car/list", c -> {
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> invalid = new ArrayList<>();
            for (JsonObject car : Db.newestFirst(c.db.where("cart", "userId", c.userId()))) {
                JsonObject g = c.db.find("goods", "goodsId", car.get("goodsId").getAsString());
                (g == null ? invalid : list).add(row(car, g));
            }
            List<JsonObject> recommend = new ArrayList<>();
            for (JsonObject g : c.db.table("goods")) {
                if (g.getAsJsonArray("recommendIds").size() > 0) recommend.add(g);
            }
            JsonObject out = Call.obj("list", list);
            out.add("invalidList", Db.array(invalid));
            out.add("goodsList", Db.array(recommend));
            return out;
        });
        // 同一商品同一规格累加数量；新加入的默认勾选
        s.route("mall/car/add", c -> {
            long userId = c.userId();
            JsonObject g = c.db.find("goods", "goodsId", c.need("goodsId"));
            String ids = c.has("goodsPropertyIds") ? c.str("goodsPropertyIds") : "0";
            int num = (int) c.num("num", 1);
            if (g == null) throw new BackendServer.ApiException("商品不存在或已下架");
            if (num < 1) throw new BackendServer.ApiException("请输入正确的数量");
            if (names(g, ids) == null) throw new BackendServer.ApiException("请选择规格");
            JsonObject car = null;
            for (JsonObject row : c.db.where("cart", "userId", userId)) {
                if (row.get("goodsId").getAsString().equals(g.get("goodsId").getAsString()) && row.get("goodsPropertyIds").getAsString().equals(ids)) car = row;
            }
            if (car == null) {
                car = Call.obj("cartId", String.valueOf(c.db.newId()));
                car.addProperty("userId", userId);
                car.add("goodsId", g.get("goodsId"));
                car.addProperty("goodsPropertyIds", ids);
                car.addProperty("num", 0);
                car.add("xybMallGoods", Call.obj("fullName", g.get("fullName")));
                car.addProperty("addTime", Db.now());
                c.db.table("cart").add(car);
            }
            car.addProperty("num", car.get("num").getAsInt() + num);
            car.addProperty("check", true);
            return Call.obj("result", 1);
        });
        s.route("mall/car/count", c -> {
            int num = (int) c.num("num", 0);
            if (num < 1) throw new BackendServer.ApiException("请输入正确的数量");
            mine(c, c.need("cartId")).addProperty("num", num);
            return Call.obj("result", 1);
        });
        // cartIds: 勾选的全部购物车 id，其余取消勾选
        s.route("mall/car/check", c -> {
            Set<String> ids = c.has("cartIds") ? c.ids("cartIds") : new HashSet<>();
            for (JsonObject car : c.db.where("cart", "userId", c.userId())) {
                car.addProperty("check", ids.contains(car.get("cartId").getAsString()));
            }
            return Call.obj("result", 1);
        });
        s.route("mall/car/delete", c -> {
            for (String id : c.ids("cartIds")) c.db.table("cart").remove(mine(c, id));
            return Call.obj("result", 1);
        });
        // 上次订单里的发票信息(没有则为空)
        s.route("mall/invoice/last", c -> {
            JsonObject out = new JsonObject();
            for (JsonObject order : c.db.where("orders", "userId", c.userId())) {
                if (!order.has("invoice")) continue;
                out = new JsonObject();
                for (String f : new String[]{"invoice", "invoiceType", "invoiceTitle", "invoiceNumber", "invoiceContent"}) {
                    if (order.has(f)) out.add(f, order.get(f));
                }
            }
            return out;
        });
    }

    /** The price of the goods with these property ids: their goodsPrice entry's sellPrice, else the goods' sellPrice. */
    static double price(JsonObject g, JsonElement ids) {
        JsonObject p = g.has("goodsPrice") && ids != null && !ids.isJsonNull() ? g.getAsJsonObject("goodsPrice").getAsJsonObject(ids.getAsString()) : null;
        return (p == null ? g.get("sellPrice") : p.get("sellPrice")).getAsDouble();
    }

    /** The names of the chosen properties ("" for goods without any), or null unless every group has one chosen. */
    private static String names(JsonObject g, String ids) {
        if (!g.has("property")) return "";
        StringBuilder out = new StringBuilder();
        List<String> chosen = Arrays.asList(ids.split(","));
        for (JsonElement group : g.getAsJsonObject("property").getAsJsonArray("list")) {
            String name = null;
            for (JsonElement child : group.getAsJsonObject().getAsJsonArray("childList")) {
                if (chosen.contains(child.getAsJsonObject().get("propertyId").getAsString())) name = child.getAsJsonObject().get("propertyName").getAsString();
            }
            if (name == null) return null;
            out.append(out.length() == 0 ? "" : " ").append(name);
        }
        return out.toString();
    }

    private static JsonObject mine(Call c, String cartId) {
        JsonObject car = c.db.find("cart", "cartId", cartId, "userId", c.userId());
        if (car == null) throw new BackendServer.ApiException("购物车中没有该商品");
        return car;
    }

    /** A cart row as ShopCarBean reads it (pic = price x num), or, without its goods, as InvalidBean. */
    private static JsonObject row(JsonObject car, JsonObject g) {
        JsonObject out = car.deepCopy();
        if (g == null) return out;
        double price = price(g, car.get("goodsPropertyIds"));
        JsonObject p = g.has("goodsPrice") ? g.getAsJsonObject("goodsPrice").getAsJsonObject(car.get("goodsPropertyIds").getAsString()) : null;
        out.add("url", (p == null ? g : p).get("thumbUrl"));
        out.add("list", Call.obj("list", names(g, car.get("goodsPropertyIds").getAsString())));
        JsonObject goods = new JsonObject();
        for (String f : new String[]{"fullName", "name", "specification"}) goods.add(f, g.get(f));
        goods.addProperty("sellPrice", price);
        out.add("xybMallGoods", goods);
        out.addProperty("pic", price * car.get("num").getAsInt());
        return out;
    }
}
