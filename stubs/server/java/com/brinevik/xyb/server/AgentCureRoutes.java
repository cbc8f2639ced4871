package com.brinevik.xyb.server;

// Tables: treatSkills, treatShops (agents), treatFavs (read by UserRoutes' treat/fav/lists), treatApplies, treatOrders, treatComments.

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** 代工救治: agents filtered by province and skill, applying to be one, collecting one, and cure orders. */
final class AgentCureRoutes {

    /** orderStatus: 1 waiting for the clothes, 2 being repaired, 3 sent back, 4 received, 5 cancel under review */
    private static final String[] STATUS = {"", "待收衣", "救治中", "已寄回", "已完成", "取消审核中"};

    private AgentCureRoutes() {
    }

    static void register(BackendServer s) {
        s.route("treat/skill/lists", c -> Call.obj("list", c.db.table("treatSkills")));
        // province and skillId narrow the list; order 1 by 人气, 2 by 好评, otherwise newest first
        s.route("treat/shop/lists", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shop : Db.newestFirst(c.matching(c.db.table("treatShops"), "province"))) {
                if (!c.has("skillId") || Arrays.asList(shop.get("skillIds").getAsString().split(",")).contains(c.str("skillId"))) {
                    out.add(shopRow(c, shop));
                }
            }
            String by = "1".equals(c.str("order")) ? "hot" : "2".equals(c.str("order")) ? "praise" : null;
            if (by != null) out.sort(Comparator.comparing((JsonObject r) -> r.get(by).getAsInt()).reversed());
            return c.pageOf(out, 10, "list");
        });
        // the detail also names its owner as userId/userName/avatar, the chat's other side
        s.route("treat/shop/info", c -> {
            JsonObject row = shopRow(c, shop(c, c.need("shopId")));
            row.add("userId", row.get("shopUserId"));
            row.add("userName", row.get("shopUserName"));
            row.add("avatar", row.get("shopUserAvatar"));
            return row;
        });

        // the answer is the favourite's id, what treat/fav/cancel takes
        s.route("treat/fav/add", c -> {
            JsonObject shop = shop(c, c.need("shopId"));
            long me = c.userId();
            JsonObject fav = c.db.find("treatFavs", "userId", me, "shopId", shop.get("shopId").getAsLong());
            if (fav == null) {
                fav = Call.obj("id", c.db.newId());
                fav.addProperty("userId", me);
                for (String f : new String[]{"shopId", "shopName", "avatar"}) fav.add(f, shop.get(f));
                fav.addProperty("addTime", Db.now());
                c.db.table("treatFavs").add(fav);
            }
            return Call.obj("result", fav.get("id"));
        });
        s.route("treat/fav/cancel", c -> {
            long me = c.userId();
            String id = c.need("id");
            c.db.table("treatFavs").removeIf(r -> r.get("userId").getAsLong() == me && r.get("id").getAsString().equals(id));
            return Call.obj("result", 0);
        });

        // one application per user; desc is the message the screen shows
        s.route("treat/apply/add", c -> {
            long me = c.userId();
            JsonObject answer = new JsonObject();
            if (c.db.find("treatApplies", "userId", me) != null) {
                answer.addProperty("result", 0);
                answer.addProperty("desc", "您已提交过申请，请耐心等候");
                return answer;
            }
            JsonObject apply = Call.obj("id", c.db.newId());
            apply.addProperty("userId", me);
            for (String f : new String[]{"company", "name", "phone", "address", "desc"}) apply.addProperty(f, c.need(f));
            apply.addProperty("addTime", Db.now());
            c.db.table("treatApplies").add(apply);
            answer.addProperty("result", 1);
            answer.addProperty("desc", "申请成功");
            return answer;
        });

        // group 2: the orders of the user's agents, 1: the user's own orders, -1: the first for an agent's owner
        s.route("treat/order/lists", c -> {
            long me = c.userId();
            boolean isShop = c.db.find("treatShops", "shopUserId", me) != null;
            long group = c.num("group", -1);
            boolean shopSide = group == 2 || group == -1 && isShop;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : Db.newestFirst(new ArrayList<>(c.db.table("treatOrders")))) {
                long owner = shopSide ? shopOf(c, order).get("shopUserId").getAsLong() : order.get("userId").getAsLong();
                if (owner == me) out.add(orderRow(c, order));
            }
            JsonObject answer = c.pageOf(out, 10, "list");
            answer.addProperty("isShop", isShop ? 1 : 0);
            return answer;
        });
        s.route("treat/order/info", c -> orderRow(c, order(c)));
        s.route("treat/order/add", c -> {
            JsonObject shop = shop(c, c.need("shopId"));
            long id = c.db.newId();
            JsonObject order = Call.obj("orderId", id);
            order.addProperty("orderNo", "T" + id);
            order.addProperty("userId", c.userId());
            order.add("shopId", shop.get("shopId"));
            order.addProperty("orderStatus", 1);
            order.addProperty("canRefund", 1);
            order.addProperty("isReceive", 0);
            order.addProperty("isComment", 0);
            for (String f : new String[]{"addresseeName", "addresseePhone", "address"}) order.addProperty(f, c.need(f));
            order.add("clothes", c.params.get("clothes"));
            order.addProperty("money", "0.00");
            order.addProperty("coupons", "0.00");
            order.addProperty("addTime", Db.now());
            c.db.table("treatOrders").add(order);
            return Call.obj("result", id);
        });
        // the customer: confirm the clothes came back, review, cancel
        s.route("treat/order/receive", c -> {
            JsonObject order = myOrder(c);
            if (order.get("orderStatus").getAsInt() != 3) throw new BackendServer.ApiException("商户尚未寄回衣物");
            order.addProperty("orderStatus", 4);
            order.addProperty("isReceive", 1);
            return Call.obj("result", 1);
        });
        s.route("treat/comment/add", c -> {
            JsonObject order = myOrder(c);
            if (order.get("isReceive").getAsInt() != 1 || order.get("isComment").getAsInt() != 0) {
                throw new BackendServer.ApiException("该订单不能评价");
            }
            JsonObject comment = Call.obj("id", c.db.newId());
            comment.addProperty("userId", c.userId());
            for (String f : new String[]{"shopId", "orderId", "content", "score"}) comment.addProperty(f, c.need(f));
            comment.addProperty("pics", c.str("pics"));
            comment.addProperty("addTime", Db.now());
            c.db.table("treatComments").add(comment);
            order.addProperty("isComment", 1);
            order.addProperty("pics", c.str("pics"));
            return Call.obj("result", 1);
        });
        s.route("treat/order/cancel", c -> {
            JsonObject order = myOrder(c);
            if (order.get("canRefund").getAsInt() == 0) throw new BackendServer.ApiException("该订单不能取消");
            order.addProperty("orderStatus", 5);
            order.addProperty("canRefund", 0);
            return Call.obj("result", 1);
        });
        // the agent's owner: clothes received (1 -> 2), then sent back with a courier number (2 -> 3)
        s.route("treat/order/status", c -> {
            JsonObject order = order(c);
            if (shopOf(c, order).get("shopUserId").getAsLong() != c.userId()) throw new BackendServer.ApiException("订单不存在");
            int status = order.get("orderStatus").getAsInt();
            if (status == 1) {
                order.addProperty("receiveTime", Db.now());
            } else if (status == 2 && c.has("courierOrderId")) {
                order.addProperty("courierOrderId", c.str("courierOrderId"));
                order.addProperty("backTime", Db.now());
            } else {
                throw new BackendServer.ApiException("订单状态不可修改");
            }
            order.addProperty("orderStatus", status + 1);
            return Call.obj("result", 1);
        });
    }

    private static JsonObject shop(Call c, Object shopId) {
        JsonObject shop = c.db.find("treatShops", "shopId", shopId);
        if (shop == null) throw new BackendServer.ApiException("代理商不存在");
        return shop;
    }

    private static JsonObject shopOf(Call c, JsonObject order) {
        return c.db.find("treatShops", "shopId", order.get("shopId").getAsLong());
    }

    private static JsonObject order(Call c) {
        JsonObject order = c.db.find("treatOrders", "orderId", c.need("orderId"));
        if (order == null) throw new BackendServer.ApiException("订单不存在");
        return order;
    }

    private static JsonObject myOrder(Call c) {
        JsonObject order = order(c);
        if (order.get("userId").getAsLong() != c.userId()) throw new BackendServer.ApiException("订单不存在");
        return order;
    }

    /** An agent with its owner's name and avatar, its skills' names, and favId = the viewer's favourite (0: none). */
    private static JsonObject shopRow(Call c, JsonObject shop) {
        JsonObject row = shop.deepCopy();
        owner(c, row, shop);
        List<String> names = new ArrayList<>();
        for (String id : shop.get("skillIds").getAsString().split(",")) {
            names.add(c.db.find("treatSkills", "skillId", id).get("skillName").getAsString());
        }
        row.addProperty("skillNames", String.join("、", names));
        return row;
    }

    /** An order with its agent, its customer's name and avatar, and its status as text. */
    private static JsonObject orderRow(Call c, JsonObject order) {
        JsonObject row = order.deepCopy();
        owner(c, row, shopOf(c, order));
        JsonObject user = c.db.user(order.get("userId").getAsLong());
        row.add("userName", user.get("nickName"));
        row.add("avatar", user.get("avatar"));
        row.addProperty("statusName", STATUS[order.get("orderStatus").getAsInt()]);
        return row;
    }

    private static void owner(Call c, JsonObject row, JsonObject shop) {
        JsonObject user = c.db.user(shop.get("shopUserId").getAsLong());
        row.add("shopName", shop.get("shopName"));
        row.add("shopUserId", shop.get("shopUserId"));
        row.add("shopUserName", user.get("nickName"));
        row.add("shopUserAvatar", user.get("avatar"));
        JsonObject fav = c.db.find("treatFavs", "userId", c.viewerId(), "shopId", shop.get("shopId").getAsLong());
        row.addProperty("favId", fav == null ? 0 : fav.get("id").getAsLong());
    }
}
