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
 * Stand-in paths of the electronic bills (电子取衣单) of the signed-in user's shops: the list by state with search and
 * paging, marking entered, taking clothes, the pay way, the SMS and share records, a new bill (收衣) and the shop's edit.
 * Tables: bills {orderId, shopId, customerName, customerMobile, clothesState (0 未取衣 1 已取衣 2 部分取衣), entryState
 * (1 已录入), isShare, payWay (index of PAY_WAYS), addTime, clothes [{clothesId, name, color, flaw, state (1 已取)}]};
 * billMsgs {id, orderId, mobile, addTime} (SMS sent, not really); shops (ShopRoutes).
 */
final class ElectronicBillRoutes {

    private static final List<String> PAY_WAYS = Arrays.asList("暂不付款", "微信支付", "支付宝支付", "现金支付", "POS机支付", "会员卡支付");

    private ElectronicBillRoutes() {
    }

    static void register(BackendServer s) {
        // 店铺的取衣单：clothesState、entryState 为 -1 时不筛选；condition 匹配顾客姓名或手机号；新单在前
        s.route("receipt/order/list", c -> {
            String shopId = shop(c, c.need("shopId")).get("shopId").getAsString();
            long clothes = c.num("clothesState", -1), entry = c.num("entryState", -1);
            String cond = c.has("condition") ? c.str("condition") : "";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : c.db.where("bills", "shopId", shopId)) {
                if ((clothes == -1 || b.get("clothesState").getAsLong() == clothes) && (entry == -1 || b.get("entryState").getAsLong() == entry)
                        && (b.get("customerName").getAsString().contains(cond) || b.get("customerMobile").getAsString().contains(cond))) {
                    rows.add(b);
                }
            }
            return c.pageOf(Db.newestFirst(rows), 10, "list");
        });
        s.route("receipt/order/entry", c -> {
            bill(c).addProperty("entryState", 1);
            return Call.obj("result", 1);
        });
        // 取衣：clothesIds 的衣物记为已取；全部已取时 clothesState 1，否则 2
        s.route("receipt/order/takeClothes", c -> {
            JsonObject bill = bill(c);
            Set<String> ids = c.ids("clothesIds"), all = new HashSet<>();
            for (JsonElement e : bill.getAsJsonArray("clothes")) all.add(e.getAsJsonObject().get("clothesId").getAsString());
            if (ids.isEmpty() || !all.containsAll(ids)) throw new BackendServer.ApiException("请选中要的衣物");
            boolean taken = true;
            for (JsonElement e : bill.getAsJsonArray("clothes")) {
                JsonObject item = e.getAsJsonObject();
                if (ids.contains(item.get("clothesId").getAsString())) item.addProperty("state", 1);
                taken &= item.get("state").getAsInt() == 1;
            }
            bill.addProperty("clothesState", taken ? 1 : 2);
            return Call.obj("result", 1);
        });
        s.route("receipt/order/payWay", c -> {
            int payWay = PAY_WAYS.indexOf(c.need("payWay"));
            if (payWay < 0) throw new BackendServer.ApiException("不支持的付款方式");
            bill(c).addProperty("payWay", payWay);
            return Call.obj("result", 1);
        });
        s.route("receipt/order/sendMsg", c -> {
            JsonObject msg = Call.obj("id", c.db.newId());
            msg.addProperty("orderId", bill(c).get("orderId").getAsString());
            msg.addProperty("mobile", c.need("mobile"));
            msg.addProperty("addTime", Db.now());
            c.db.table("billMsgs").add(msg);
            return Call.obj("result", 1);
        });
        s.route("receipt/order/share", c -> {
            bill(c).addProperty("isShare", Integer.parseInt(c.need("isShare")));
            return Call.obj("result", 1);
        });
        // 收衣开单：衣物 [{name, color, flaw}] 编号、未取
        s.route("receipt/order/add", c -> {
            JsonObject bill = Call.obj("orderId", String.valueOf(c.db.newId()));
            bill.add("shopId", shop(c, c.need("shopId")).get("shopId"));
            bill.addProperty("customerName", c.has("customerName") ? c.str("customerName") : "");
            bill.addProperty("customerMobile", c.need("customerMobile"));
            for (String zero : new String[]{"clothesState", "entryState", "isShare", "payWay"}) bill.addProperty(zero, 0);
            bill.addProperty("addTime", Db.now());
            JsonArray clothes = c.params.getAsJsonArray("clothes");
            if (clothes == null || clothes.size() == 0) throw new BackendServer.ApiException("请添加衣物");
            for (JsonElement e : clothes) {
                e.getAsJsonObject().addProperty("clothesId", c.db.newId());
                e.getAsJsonObject().addProperty("state", 0);
            }
            bill.add("clothes", clothes);
            c.db.table("bills").add(bill);
            return Call.obj("result", 1);
        });
        // 店铺信息：shopId 为 0 时为登录用户新建店铺，否则修改其店铺
        s.route("receipt/shop/edit", c -> {
            long shopId = c.num("shopId", 0);
            JsonObject shop = shopId == 0 ? Call.obj("shopId", c.db.newId()) : shop(c, shopId);
            if (shopId == 0) {
                shop.addProperty("userId", c.userId());
                c.db.table("shops").add(shop);
            }
            shop.addProperty("shopName", c.need("shopName"));
            shop.addProperty("address", c.has("address") ? c.str("address") : "");
            shop.addProperty("mobile", c.need("mobile"));
            return shop;
        });
    }

    /** The signed-in user's shop, or the answer "店铺不存在". */
    private static JsonObject shop(Call c, Object shopId) {
        JsonObject shop = c.db.find("shops", "shopId", shopId, "userId", c.userId());
        if (shop == null) throw new BackendServer.ApiException("店铺不存在");
        return shop;
    }

    /** The bill orderId of one of the signed-in user's shops. */
    private static JsonObject bill(Call c) {
        JsonObject bill = c.db.find("bills", "orderId", c.need("orderId"));
        if (bill == null) throw new BackendServer.ApiException("取衣单不存在");
        shop(c, bill.get("shopId").getAsString());
        return bill;
    }
}
