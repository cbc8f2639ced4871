package com.brinevik.xyb.server;

// Tables: invites (friends a user invited: state 1 已消费, 0 未消费, -1 未登录), inviteReminds, inviteBonus (state 1 已入账,
// 0 待入账), inviteRules {type, content}, advs (position "invite"), mallVips (member tiers), vipPrivileges, users
// (mallVipLevel, growth, scores), addresses.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Me: invitations (the code derived from the user), invite records, SMS reminders and bonus, member centre, addresses. */
final class InviteRoutes {

    private InviteRoutes() {
    }

    static void register(BackendServer s) {
        s.route("user/invite/index", c -> {
            JsonObject out = bonus(c, c.userId());
            out.add("inviteAdv", c.db.find("advs", "position", "invite"));
            return out;
        });
        // the invite code and the QR target come from the user's id
        s.route("user/invite/create", c -> {
            String code = "XYB" + c.userId();
            JsonObject adv = c.db.find("advs", "position", "invite").deepCopy();
            adv.addProperty("jumpTo", adv.get("jumpTo").getAsString() + "?inviteCode=" + code);
            StringBuilder content = new StringBuilder();
            for (JsonObject rule : c.db.where("inviteRules", "type", 1)) content.append(rule.get("content").getAsString()).append("<br>");
            JsonObject out = Call.obj("userRule", "我的邀请码：" + code);
            out.addProperty("inviteRule", c.db.where("inviteRules", "type", 2).get(0).get("content").getAsString());
            out.addProperty("content", content.toString());
            out.add("inviteAdv", adv);
            return out;
        });
        s.route("user/invite/rule", c -> Call.obj("list", c.db.where("inviteRules", "type", c.need("type"))));
        // the user's invites, newest first, of the state type when sent; each with remind 1 once reminded
        s.route("user/invite/list", c -> {
            JsonObject me = c.user();
            long userId = me.get("userId").getAsLong();
            List<JsonObject> all = Db.newestFirst(c.db.where("invites", "userId", userId));
            List<JsonObject> rows = new ArrayList<>();
            int[] states = new int[3];
            for (JsonObject row : all) {
                states[row.get("state").getAsInt() + 1]++;
                if (!c.has("type") || row.get("state").getAsString().equals(c.str("type"))) {
                    JsonObject r = row.deepCopy();
                    r.addProperty("remind", c.db.find("inviteReminds", "userId", userId, "mobile", row.get("mobile").getAsString()) == null ? 0 : 1);
                    rows.add(r);
                }
            }
            JsonObject out = c.pageOf(rows, 10, "list");
            out.add("name", me.get("nickName"));
            out.addProperty("totalInvite", all.size());
            out.addProperty("spendInvite", states[2]);
            out.addProperty("noSpendInvite", states[1]);
            out.addProperty("registerInvite", states[0]);
            return out;
        });
        // 短信提醒 a friend the user invited
        s.route("user/invite/remind", c -> {
            long userId = c.userId();
            if (c.db.find("invites", "userId", userId, "mobile", c.need("mobile")) == null) {
                throw new BackendServer.ApiException("没有邀请过该好友");
            }
            JsonObject remind = Call.obj("userId", userId);
            remind.addProperty("mobile", c.str("mobile"));
            remind.addProperty("addTime", Db.now());
            c.db.table("inviteReminds").add(remind);
            return Call.obj("result", 1);
        });
        s.route("user/invite/bonus", c -> {
            JsonObject me = c.user();
            JsonObject out = bonus(c, me.get("userId").getAsLong());
            JsonObject page = c.pageOf(Db.newestFirst(c.db.where("inviteBonus", "userId", me.get("userId").getAsLong())), 10, "list");
            out.add("count", page.get("count"));
            out.add("list", page.get("list"));
            out.add("name", me.get("nickName"));
            return out;
        });

        // 会员中心: the tier of mallVipLevel (1 when unset, as xyb/xybMallVip/myPrivilege), growth towards the next tier
        s.route("xyb/xybMallVip/index", c -> {
            JsonObject user = c.user();
            long level = user.has("mallVipLevel") ? user.get("mallVipLevel").getAsLong() : 1;
            String growth = user.has("growth") ? user.get("growth").getAsString() : "0";
            JsonObject tier = c.db.find("mallVips", "level", level);
            JsonObject next = c.db.find("mallVips", "level", level + 1);
            JsonArray member = new JsonArray();
            for (JsonObject t : c.db.table("mallVips")) member.add(privileges(c, t.get("level").getAsLong()));
            JsonObject vipUser = Call.obj("growth", growth);
            vipUser.addProperty("expireDate", "长期有效");
            String avatar = user.has("avatar") ? user.get("avatar").getAsString() : "";
            JsonObject out = Call.obj("avatar", avatar.isEmpty() ? "https://media.example/avatar/default.png" : avatar);
            out.add("xybMallVip", tier);
            out.add("vipUser", vipUser);
            out.add("mallVips", Db.array(c.db.table("mallVips")));
            out.add("member", member);
            out.add("vipList", privileges(c, level));
            out.addProperty("vipName", next == null ? "" : next.get("name").getAsString());
            out.addProperty("score", next == null ? 0 : Math.max(0, tier.get("endScore").getAsInt() - (int) Double.parseDouble(growth)));
            out.addProperty("userScore", user.has("scores") ? user.get("scores").getAsInt() : 0);
            return out;
        });

        // 收货地址: the user's own; the first one added is the default
        s.route("user/address/list", c -> Call.obj("list", c.db.where("addresses", "userId", c.userId())));
        s.route("user/address/add", c -> {
            long userId = c.userId();
            JsonObject address = Call.obj("addressId", String.valueOf(c.db.newId()));
            address.addProperty("userId", userId);
            address.addProperty("isDefault", c.db.where("addresses", "userId", userId).isEmpty() ? 1 : 0);
            fill(c, address);
            c.db.table("addresses").add(address);
            return Call.obj("result", address.get("addressId"));
        });
        s.route("user/address/edit", c -> {
            fill(c, address(c));
            return Call.obj("result", 1);
        });
        s.route("user/address/del", c -> {
            c.db.table("addresses").remove(address(c));
            return Call.obj("result", 1);
        });
        s.route("user/address/default", c -> {
            JsonObject address = address(c);
            for (JsonObject a : c.db.where("addresses", "userId", address.get("userId").getAsLong())) a.addProperty("isDefault", a == address ? 1 : 0);
            return Call.obj("result", 1);
        });
    }

    /** The bonus totals: allMoney, waitMoney (待入账), extractMoney (已入账, 可提现), monthMoney (this month's). */
    private static JsonObject bonus(Call c, long userId) {
        double all = 0, wait = 0, month = 0;
        String thisMonth = Db.now().substring(0, 7);
        for (JsonObject row : c.db.where("inviteBonus", "userId", userId)) {
            double money = row.get("money").getAsDouble();
            all += money;
            if (row.get("state").getAsInt() == 0) wait += money;
            if (row.get("addTime").getAsString().startsWith(thisMonth)) month += money;
        }
        JsonObject out = Call.obj("allMoney", String.format("%.2f", all));
        out.addProperty("waitMoney", String.format("%.2f", wait));
        out.addProperty("extractMoney", String.format("%.2f", all - wait));
        out.addProperty("monthMoney", String.format("%.2f", month));
        return out;
    }

    /** The privileges of the tiers up to level. */
    private static JsonArray privileges(Call c, long level) {
        JsonArray out = new JsonArray();
        for (JsonObject row : c.db.table("vipPrivileges")) {
            if (row.get("level").getAsLong() <= level) out.add(row);
        }
        return out;
    }

    /** The signed-in user's address addressId, or the answer that there is none. */
    private static JsonObject address(Call c) {
        JsonObject address = c.db.find("addresses", "addressId", c.need("addressId"), "userId", c.userId());
        if (address == null) throw new BackendServer.ApiException("地址不存在");
        return address;
    }

    private static void fill(Call c, JsonObject address) {
        for (String f : new String[]{"name", "mobile", "province", "city", "area", "address"}) address.addProperty(f, c.need(f));
    }
}
