package com.brinevik.xyb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in paths of the ingot recharge (price list, recharge order with pay parameters that never lead to a
 * payment), the member privileges and the H5 pages opened by code (NewWebActivity).
 * Tables: rechargePrices {id, money}, rechargeOrders, vipPrivileges {name, desc, level}, h5Icons {code, ...}.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void register(BackendServer server) {
        // 充值金额列表
        server.route("xyb/xybPrice/lists", call -> {
            JsonObject out = new JsonObject();
            out.addProperty("agreementUrl", "http://www.app-site.example/web/agreement/recharge.html");
            out.add("rows", Db.array(call.db.table("rechargePrices")));
            return out;
        });
        // 充值下单：priceId (a listed amount) or money (a typed amount); the order stays unpaid
        server.route("xyb/xybOrder/add", call -> {
            long userId = call.userId();
            String payType = call.need("payType");
            String money;
            if (call.has("priceId")) {
                JsonObject price = call.db.find("rechargePrices", "id", call.num("priceId", -1));
                if (price == null) throw new BackendServer.ApiException("充值金额不存在");
                money = price.get("money").getAsString();
            } else {
                money = call.need("money");
                try {
                    if (Double.parseDouble(money) <= 0) throw new NumberFormatException();
                } catch (NumberFormatException e) {
                    throw new BackendServer.ApiException("充值金额不正确");
                }
            }
            long orderId = call.db.newId();
            JsonObject order = new JsonObject();
            order.addProperty("id", orderId);
            order.addProperty("userId", userId);
            order.addProperty("payType", payType);
            order.addProperty("money", money);
            order.addProperty("state", "unpaid");
            call.db.table("rechargeOrders").add(order);
            JsonObject pay = new JsonObject();
            if ("1".equals(payType)) {
                pay.addProperty("orderString", "out_trade_no=" + orderId + "&total_amount=" + money);
            } else {
                pay.addProperty("appid", "YOUR_WX_APP_ID");
                pay.addProperty("partnerid", "YOUR_WX_PARTNER_ID");
                pay.addProperty("prepayid", "prepay-" + orderId);
                pay.addProperty("noncestr", Long.toHexString(orderId));
                pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.addProperty("packageValue", "Sign=WXPay");
                pay.addProperty("sign", "stand-in");
            }
            return pay;
        });
        // 我的特权：vipList = privileges up to the user's mall member level (mallVipLevel, 1 when unset), list = the rest
        server.route("xyb/xybMallVip/myPrivilege", call -> {
            JsonObject user = call.user();
            long level = user.has("mallVipLevel") ? user.get("mallVipLevel").getAsLong() : 1;
            JsonArray vipList = new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonObject row : call.db.table("vipPrivileges")) {
                (row.get("level").getAsLong() <= level ? vipList : list).add(row);
            }
            JsonObject out = new JsonObject();
            out.add("vipList", vipList);
            out.add("list", list);
            return out;
        });
        // H5 页面 by code (new host)
        server.route("index/icon/code", call -> {
            JsonObject page = call.db.find("h5Icons", "code", call.need("code"));
            if (page == null) throw new BackendServer.ApiException("页面不存在");
            return page;
        });
    }
}
