package com.brinevik.xyb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in paths of the user's mall orders (list by state, confirm receipt, delete, pay again with pay info that never
 * leads to a payment, detail, cancel, refund), the mall feedback, the user's coupons and a goods' detail (isFav: in the
 * viewer's goodsFavs, MeInfoRoutes).
 * Tables: orders, as mall/order/generate (MallRoutes) writes them {orderId, orderNo, userId, orderState (1 待付款 2 待发货
 * 3 待收货 4 待评价 5 已取消 6 退款中), payPrice, addTime, list [cart lines {goodsId, num, xybMallGoods {fullName,
 * specification, sellPrice}}], ...} plus receivedBrandIds, cancelReason, refundReason here; an order is answered as
 * OrderEntity, its lines grouped by the goods' brand (orderBrandList); goods, brands, coupons (MallRoutes);
 * feedback {id, userId, content, addTime}.
 */
final class OrderRoutes {

    /** An unpaid order may be paid within this time after addTime. */
    private static final long PAY_TIME = 30 * 60 * 1000L;

    private OrderRoutes() {
    }

    static void register(BackendServer server) {
        // 订单列表，orderState 0 为全部；新订单在前
        server.route("mall/order/list", call -> {
            long state = call.num("orderState", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : call.db.where("orders", "userId", call.userId())) {
                if (state == 0 || order.get("orderState").getAsLong() == state) rows.add(0, entity(call.db, order));
            }
            JsonObject out = Call.obj("count", rows.size());
            out.add("list", call.page(rows, 10));
            return out;
        });
        server.route("mall/order/detail", call -> entity(call.db, order(call)));
        // 确认收货(按品牌)；所有品牌都收货后订单进入待评价
        server.route("mall/order/receive", call -> {
            JsonObject order = order(call);
            String brandId = call.need("orderBrandId");
            Map<String, JsonObject> parts = brandParts(call.db, order);
            if (order.get("orderState").getAsInt() != 3 || !parts.containsKey(brandId) || received(order, brandId)) {
                throw new BackendServer.ApiException("该商品不是待收货状态");
            }
            if (!order.has("receivedBrandIds")) order.add("receivedBrandIds", new JsonArray());
            order.getAsJsonArray("receivedBrandIds").add(brandId);
            if (order.getAsJsonArray("receivedBrandIds").size() == parts.size()) order.addProperty("orderState", 4);
            return Call.obj("result", 1);
        });
        server.route("mall/order/delete", call -> {
            JsonObject order = order(call);
            int state = order.get("orderState").getAsInt();
            if (state != 4 && state != 5) throw new BackendServer.ApiException("该订单不能删除");
            call.db.table("orders").remove(order);
            return Call.obj("result", 1);
        });
        // 再次支付：按 payWay 给出支付参数(1 支付宝订单串, 2 微信参数 JSON, 3 银联流水号)，订单仍为待付款
        server.route("mall/order/pay", call -> {
            JsonObject order = unpaid(call);
            String no = order.get("orderNo").getAsString();
            long payWay = Long.parseLong(call.need("payWay"));
            String body;
            if (payWay == 1) {
                body = "out_trade_no=" + no + "&total_amount=" + order.get("payPrice").getAsString() + "&subject=洗衣通商城订单";
            } else if (payWay == 2) {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "YOUR_WX_APP_ID");
                wx.addProperty("partnerid", "");
                wx.addProperty("prepayid", no);
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", Long.toHexString(call.db.newId()));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("sign", "");
                body = wx.toString();
            } else if (payWay == 3) {
                body = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + String.format("%07d", call.db.newId());
            } else {
                throw new BackendServer.ApiException("不支持的支付方式");
            }
            JsonObject out = Call.obj("payWay", payWay);
            out.addProperty("body", body);
            return out;
        });
        server.route("mall/order/cancel", call -> {
            JsonObject order = unpaid(call);
            order.addProperty("cancelReason", call.need("reason"));
            order.addProperty("orderState", 5);
            return Call.obj("result", 1);
        });
        server.route("mall/order/refund", call -> {
            JsonObject order = order(call);
            if (order.get("orderState").getAsInt() != 2) throw new BackendServer.ApiException("该订单不能申请退款");
            order.addProperty("refundReason", call.need("reason"));
            order.addProperty("orderState", 6);
            return Call.obj("result", 1);
        });
        // 未使用的优惠券
        server.route("user/coupon/list", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject coupon : call.db.where("coupons", "userId", call.userId())) {
                if (coupon.get("state").getAsInt() == 0) out.add(coupon);
            }
            return Call.obj("list", out);
        });
        server.route("mall/feedback/add", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", call.db.newId());
            row.addProperty("userId", call.userId());
            row.addProperty("content", call.need("content"));
            row.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
            call.db.table("feedback").add(row);
            return Call.obj("result", 1);
        });
        server.route("mall/goods/detail", call -> {
            JsonObject goods = call.db.find("goods", "goodsId", call.need("goodsId"));
            if (goods == null) throw new BackendServer.ApiException("商品不存在");
            // GoodsInfoBean: property and goodsPrice (CartRoutes) are always there, empty for goods without specs
            JsonObject mallGoods = goods.deepCopy();
            mallGoods.add("sellprice", goods.get("sellPrice"));
            JsonObject out = Call.obj("mallGoods", mallGoods);
            out.add("property", goods.has("property") ? goods.get("property") : Call.obj("list", new JsonArray()));
            out.add("goodsPrice", goods.has("goodsPrice") ? goods.get("goodsPrice") : new JsonObject());
            out.addProperty("isFav", call.db.find("goodsFavs", "userId", call.viewerId(), "goodsId", call.str("goodsId")) == null ? 0 : 1);
            return out;
        });
    }

    /** The signed-in user's order orderId, or the answer "订单不存在". */
    private static JsonObject order(Call call) {
        long userId = call.userId();
        for (JsonObject order : call.db.where("orders", "orderId", call.need("orderId"))) {
            if (order.get("userId").getAsLong() == userId) return order;
        }
        throw new BackendServer.ApiException("订单不存在");
    }

    private static JsonObject unpaid(Call call) {
        JsonObject order = order(call);
        if (order.get("orderState").getAsInt() != 1) throw new BackendServer.ApiException("该订单不是待付款状态");
        return order;
    }

    private static boolean received(JsonObject order, String brandId) {
        return order.has("receivedBrandIds") && order.getAsJsonArray("receivedBrandIds").contains(new JsonPrimitive(brandId));
    }

    /** OrderBrandList by brandId: the order's lines grouped by their goods' brand, each {fullName, specification, sellPrice, num}. */
    private static Map<String, JsonObject> brandParts(Db db, JsonObject order) {
        int state = order.get("orderState").getAsInt();
        Map<String, JsonObject> parts = new LinkedHashMap<>();
        for (JsonElement e : order.getAsJsonArray("list")) {
            JsonObject car = e.getAsJsonObject();
            JsonObject goods = db.find("goods", "goodsId", car.get("goodsId").getAsString());
            String brandId = goods == null ? "0" : goods.get("brandId").getAsString();
            JsonObject part = parts.get(brandId);
            if (part == null) {
                JsonObject brand = db.find("brands", "brandId", brandId);
                part = Call.obj("orderBrandId", brandId);
                part.addProperty("brandName", brand == null ? "" : brand.get("name").getAsString());
                part.addProperty("state", state == 3 && received(order, brandId) ? 4 : state);
                part.add("goodsList", new JsonArray());
                parts.put(brandId, part);
            }
            JsonObject line = car.getAsJsonObject("xybMallGoods").deepCopy();
            line.add("num", car.get("num"));
            part.getAsJsonArray("goodsList").add(line);
        }
        return parts;
    }

    /** The order as OrderEntity reads it; an unpaid one carries surplusTime, the milliseconds left to pay it. */
    private static JsonObject entity(Db db, JsonObject order) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"orderId", "orderNo", "orderState", "payPrice"}) {
            out.add(f, order.get(f));
        }
        out.add("createTime", order.get("addTime"));
        JsonArray brands = new JsonArray();
        for (JsonObject part : brandParts(db, order).values()) brands.add(part);
        out.add("orderBrandList", brands);
        if (order.get("orderState").getAsInt() == 1) {
            try {
                long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.get("addTime").getAsString()).getTime() + PAY_TIME;
                out.addProperty("surplusTime", Math.max(0, end - System.currentTimeMillis()));
            } catch (ParseException e) {
                // no countdown for an unreadable time
            }
        }
        return out;
    }
}
