package com.brinevik.xyb.server;

// Tables: goods, mallTypes, mallColumns, brands, coupons, addresses, users, orders, cart (CartRoutes).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

/** Mall: goods types and columns, goods lists, order prices and order creation, the UnionPay test number. */
final class MallRoutes {

    private MallRoutes() {
    }

    static void register(BackendServer s) {
        s.route("mall/type/list", c -> classify(c, "mallTypes", c.need("typeId")));
        s.route("mall/column/id", c -> classify(c, "mallColumns", c.need("id")));
        s.route("mall/goods/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            String name = c.str("goodsName");
            for (JsonObject g : c.matching(c.db.table("goods"), "brandId")) {
                if ((name == null || (g.get("name").getAsString() + g.get("fullName").getAsString()).contains(name))
                        && (!c.has("typeId") || inTree(c.db, "mallTypes", g.get("typeId").getAsString(), c.str("typeId")))
                        && (!c.has("recommendId") || contains(g.getAsJsonArray("recommendIds"), c.str("recommendId")))) {
                    out.add(goodsRow(c.db, g));
                }
            }
            sort(out, (int) c.num("order", 1));
            return c.pageOf(out, 10, "list");
        });
        s.route("mall/goods/column/list", c -> {
            String id = c.need("id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : c.db.table("goods")) {
                for (JsonElement col : g.getAsJsonArray("columnIds")) {
                    if (inTree(c.db, "mallColumns", col.getAsString(), id)) {
                        out.add(goodsRow(c.db, g));
                        break;
                    }
                }
            }
            return c.pageOf(out, 10, "list");
        });
        s.route("mall/order/calculate", c -> calculate(c, c.user(), true));
        s.route("mall/order/generate", c -> {
            JsonObject user = c.user();
            JsonObject calc = calculate(c, user, false);
            if (!calc.has("address")) throw new BackendServer.ApiException("请填写收货地址");
            JsonObject order = new JsonObject();
            String orderId = String.valueOf(c.db.newId());
            order.addProperty("orderId", orderId);
            order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderId);
            order.add("userId", user.get("userId"));
            order.addProperty("orderState", 1); // 待付款
            order.addProperty("payWay", c.num("payWay", 1));
            order.addProperty("payChannel", c.num("payChannel", 1));
            for (String f : new String[]{"address", "list", "goodsNum", "totalPrice", "useDiscountPrice", "useCouponPrice",
                    "useFarePrice", "useBonusPrice", "payPrice", "coupon"}) {
                if (calc.has(f)) order.add(f, calc.get(f));
            }
            for (String f : new String[]{"invoice", "invoiceType", "invoiceTitle", "invoiceNumber", "invoiceContent", "remark"}) {
                if (c.has(f)) order.addProperty(f, c.str(f));
            }
            order.addProperty("addTime", Db.now());
            c.db.table("orders").add(order);
            // the coupons and bonus go with the order
            for (String f : new String[]{"userCouponId", "fareCouponId"}) {
                JsonObject coupon = c.has(f) ? c.db.find("coupons", "userCouponId", c.str(f)) : null;
                if (coupon != null) coupon.addProperty("state", 1);
            }
            user.addProperty("bonus", money(user, "bonus") - Double.parseDouble(calc.get("useBonusPrice").getAsString()));
            // an order from the cart (its lines are the user's checked cart rows) takes them out of the cart; buy-now leaves it
            List<JsonObject> checked = new ArrayList<>();
            List<String> cars = new ArrayList<>();
            List<String> lines = new ArrayList<>();
            for (JsonObject car : c.db.where("cart", "userId", user.get("userId").getAsString())) {
                if (car.has("check") && car.get("check").getAsBoolean()) checked.add(car);
            }
            for (JsonObject car : checked) cars.add(String.valueOf(car.get("goodsId")) + car.get("goodsPropertyIds") + "x" + car.get("num"));
            for (JsonElement e : calc.getAsJsonArray("list")) {
                JsonObject line = e.getAsJsonObject();
                lines.add(String.valueOf(line.get("goodsId")) + line.get("goodsPropertyIds") + "x" + line.get("num"));
            }
            cars.sort(null);
            lines.sort(null);
            if (cars.equals(lines)) c.db.table("cart").removeAll(checked);
            JsonObject bean = Call.obj("orderId", orderId);
            // The pay body is built here instead of coming from a payment service. For payWay 2 it
            // holds a placeholder appid, an empty partnerid and sign, and the order id as prepayid
            // and noncestr, while real WeChat Pay app parameters come from its unified order call
            // and carry a signature. Otherwise it is an order string with only out_trade_no,
            // total_amount and subject and no app id or signature, which the Alipay SDK needs to
            // start a payment.
            bean.addProperty("body", c.num("payWay", 1) == 2
                    ? "{\"appid\":\"YOUR_WX_APP_ID\",\"partnerid\":\"\",\"prepayid\":\"" + orderId + "\",\"package\":\"Sign=WXPay\","
                    + "\"noncestr\":\"" + orderId + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"sign\":\"\"}"
                    : "out_trade_no=" + orderId + "&total_amount=" + calc.get("payPrice").getAsString() + "&subject=洗衣通商城订单");
            return bean;
        });
        // UnionPay's test server hands out a transaction number per GET (setting unionpay_tn_url)
        s.rawRoute("GET /sim/getacptn", (session, body) -> {
            long n;
            synchronized (s.db) {
                n = s.db.newId();
            }
            // UnionPay issues real transaction numbers from its own servers. This one is made
            // locally from the current time and the next Db id padded to seven digits, with no
            // order or amount behind it.
            String tn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%07d", n);
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT, tn);
        });
    }

    /** ClassifyListBean: the children of a type/column, as one group (no group when it has none). */
    private static JsonObject classify(Call c, String table, String parentId) {
        List<JsonObject> children = c.db.where(table, "parentId", parentId);
        JsonArray groups = new JsonArray();
        if (!children.isEmpty()) groups.add(Call.obj("list", Db.array(children)));
        JsonObject out = Call.obj("count", children.size());
        out.add("list", groups);
        out.add("columnChildrenList", new JsonArray());
        return out;
    }

    /** Whether the type/column id is the root or one of its children. */
    private static boolean inTree(Db db, String table, String id, String root) {
        JsonObject row = db.find(table, "typeId", id);
        return id.equals(root) || (row != null && row.get("parentId").getAsString().equals(root));
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    /** A goods row as MallBean reads it: with its brand. */
    static JsonObject goodsRow(Db db, JsonObject g) {
        JsonObject row = g.deepCopy();
        JsonObject brand = db.find("brands", "brandId", g.get("brandId").getAsString());
        if (brand != null) row.add("brand", brand);
        return row;
    }

    /** order: 1 default, 2 sales high to low, 3 price low to high, 4 price high to low, 5 newest first. */
    private static void sort(List<JsonObject> rows, int order) {
        Comparator<JsonObject> by = null;
        if (order == 2) by = Comparator.comparingLong((JsonObject g) -> g.get("saleQuantity").getAsLong()).reversed();
        if (order == 3 || order == 4) by = Comparator.comparingDouble(g -> g.get("sellPrice").getAsDouble());
        if (order == 4) by = by.reversed();
        if (by != null) rows.sort(by);
        if (order == 5) Db.newestFirst(rows);
    }

    private static boolean mine(JsonObject row, JsonObject user) {
        return row.get("userId").getAsLong() == user.get("userId").getAsLong();
    }

    private static double money(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsDouble() : 0;
    }

    private static String yuan(double v) {
        return String.format("%.2f", v);
    }

    /** A coupon of the user's, unused and of the type, or the answer that it can't be used. */
    private static JsonObject coupon(Call c, String param, JsonObject user, int type) {
        JsonObject coupon = c.db.find("coupons", "userCouponId", c.str(param));
        if (coupon == null || !mine(coupon, user) || coupon.get("state").getAsInt() != 0
                || coupon.get("type").getAsInt() != type) {
            throw new BackendServer.ApiException("优惠券不可用");
        }
        return coupon;
    }

    /**
     * MallOrderDataBean: the goods lines of goodsList ([{goodsId, goodsPropertyIds, num}]) priced by goods and property ids, the
     * member discount (discountCard, VIPs: 95%), the coupon userCouponId, the fare (8 yuan under 99, none with the fare
     * coupon fareCouponId, or with the user's unused one that an offer answers when none was sent) and the bonus (useBonus 1)
     * taken off; the address addressId or the user's default one.
     */
    private static JsonObject calculate(Call c, JsonObject user, boolean offer) {
        JsonArray lines;
        try {
            lines = new JsonParser().parse(c.need("goodsList")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiException("商品信息获取失败");
        }
        JsonArray list = new JsonArray();
        double total = 0;
        int count = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = c.db.find("goods", "goodsId", line.get("goodsId").getAsString());
            int num = line.get("num").getAsInt();
            if (g == null || num < 1) throw new BackendServer.ApiException("商品不存在或已下架");
            JsonObject car = new JsonObject();
            car.addProperty("cartId", "0");
            car.add("goodsId", g.get("goodsId"));
            car.add("goodsPropertyIds", line.get("goodsPropertyIds"));
            car.addProperty("num", num);
            car.add("url", g.get("thumbUrl"));
            car.addProperty("check", true);
            JsonObject mallGoods = new JsonObject();
            for (String f : new String[]{"fareLevel", "fullName", "name", "sellPrice", "specification", "useCoupon"}) {
                mallGoods.add(f, g.get(f));
            }
            mallGoods.addProperty("sellPrice", CartRoutes.price(g, line.get("goodsPropertyIds")));
            car.add("xybMallGoods", mallGoods);
            list.add(car);
            total += mallGoods.get("sellPrice").getAsDouble() * num;
            count += num;
        }
        boolean vip = user.has("isVip") && user.get("isVip").getAsInt() == 1;
        double rate = vip && "true".equals(c.str("discountCard")) ? 0.95 : 1;
        double discount = total * (1 - rate);
        JsonObject coupon = c.num("userCouponId", 0) != 0 ? coupon(c, "userCouponId", user, 1) : null;
        if (coupon != null && total < coupon.get("minPrice").getAsDouble()) throw new BackendServer.ApiException("未满足优惠券使用条件");
        double couponPrice = coupon == null ? 0 : money(coupon, "money");
        double fare = total >= 99 ? 0 : 8;
        JsonObject fareCoupon = c.num("fareCouponId", 0) != 0 ? coupon(c, "fareCouponId", user, 2) : null;
        if (offer && fare > 0 && fareCoupon == null) {
            for (JsonObject k : c.db.where("coupons", "userId", user.get("userId").getAsString())) {
                if (k.get("state").getAsInt() == 0 && k.get("type").getAsInt() == 2) fareCoupon = k;
            }
        }
        double useFare = fareCoupon != null ? 0 : fare;
        double pay = Math.max(0, total - discount - couponPrice) + useFare;
        double bonus = c.num("useBonus", 0) == 1 ? Math.min(money(user, "bonus"), pay) : 0;
        pay -= bonus;

        JsonObject bean = new JsonObject();
        JsonObject address = c.has("addressId") ? c.db.find("addresses", "addressId", c.str("addressId")) : null;
        for (JsonObject a : c.db.where("addresses", "userId", user.get("userId").getAsLong())) {
            if (address == null && a.get("isDefault").getAsInt() == 1) address = a;
        }
        if (address != null && mine(address, user)) {
            bean.add("address", address);
            bean.add("addressId", address.get("addressId"));
        }
        bean.add("list", list);
        bean.addProperty("goodsNum", count);
        bean.addProperty("totalPrice", yuan(total));
        bean.addProperty("discount", rate);
        bean.addProperty("useDiscountPrice", yuan(discount));
        if (coupon != null) bean.add("coupon", coupon);
        bean.addProperty("useCouponPrice", couponPrice);
        bean.addProperty("farePrice", yuan(fare));
        bean.addProperty("useFarePrice", yuan(useFare));
        bean.addProperty("fareCouponId", fareCoupon == null ? 0 : fareCoupon.get("userCouponId").getAsLong());
        bean.addProperty("bonus", yuan(money(user, "bonus")));
        bean.addProperty("useBonus", c.num("useBonus", 0));
        bean.addProperty("useBonusPrice", yuan(bonus));
        bean.addProperty("payPrice", yuan(pay));
        bean.addProperty("totalScore", (int) pay);
        bean.addProperty("vip", vip);
        if (user.has("growth")) bean.add("growth", user.get("growth"));
        return bean;
    }
}
