package com.brinevik.xyb.server;

// Tables: advs, mallTypes, coupons, couponRules, versions, users, goods, posts.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Home tab: its sections and popup, the latest version, the daily red packet, and the search over goods and posts. */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        s.route("userInfo/index", c -> {
            JsonObject out = new JsonObject();
            out.add("commendTypeList", Db.array(c.db.where("mallTypes", "isRecommend", 1)));
            out.add("bannerList", advs(c, "banner"));
            out.add("queryAdvList", advs(c, "search"));
            out.add("h5", advs(c, "h5"));
            out.add("appIconList", advs(c, "icon"));
            out.add("postH5", c.db.find("advs", "position", "postH5"));
            JsonObject newPop = c.db.find("advs", "position", "newPop");
            out.add("newPop", newPop);
            // the new-people red packet pops up for a signed-in user who has no coupon yet
            long me = c.viewerId();
            out.addProperty("pop", newPop != null && me != 0 && me != Db.GUEST_ID && c.db.where("coupons", "userId", me).isEmpty());
            return out;
        });
        s.route("userInfo/app/popup", c -> c.db.find("advs", "position", "popup"));
        s.route("xyb/xybVer/getLatest", c -> {
            JsonObject latest = null;
            for (JsonObject v : c.db.table("versions")) {
                if (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) latest = v;
            }
            return Call.obj("version_info", latest);
        });
        // RedMoneyEntity: the packet of the rule code, once a day; check=true only tells whether it is there to take
        s.route("user/coupon/daysCoupon", c -> {
            long me = c.userId();
            JsonObject rule = c.db.find("couponRules", "code", c.need("code"));
            if (rule == null) throw new BackendServer.ApiException("活动不存在");
            boolean got = false;
            for (JsonObject k : c.db.where("coupons", "userId", me)) {
                got |= rule.get("code").equals(k.get("code")) && k.has("addTime") && k.get("addTime").getAsString().startsWith(Db.now().substring(0, 10));
            }
            JsonObject out = Call.obj("content", got ? "" : rule.get("money").getAsString());
            out.addProperty("desc", got ? "今日红包已领取" : rule.get("desc").getAsString());
            if (!got && !"true".equals(c.str("check"))) {
                JsonObject k = rule.deepCopy();
                k.remove("desc");
                k.addProperty("userCouponId", String.valueOf(c.db.newId()));
                k.addProperty("userId", me);
                k.addProperty("state", 0);
                k.addProperty("addTime", Db.now());
                c.db.table("coupons").add(k);
                out.addProperty("desc", "恭喜获得" + rule.get("name").getAsString());
            }
            return out;
        });
        // SearchListBean; type 0 all, 1 help posts, 2 articles, 3 videos, 4 goods (each list a page of its matches)
        s.route("xiyitong/query", c -> {
            String q = c.has("queryName") ? c.str("queryName") : ""; // none sent: all match
            int type = (int) c.num("type", 0);
            JsonArray keys = new JsonArray();
            if (!q.isEmpty()) keys.add(q);
            String[] lists = {"helpPostList", "articlePostList", "videoPostList", "mallGoodsList"};
            JsonObject out = new JsonObject();
            for (int k = 1; k <= 4; k++) {
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject r : type == 0 || type == k ? c.db.table(k == 4 ? "goods" : "posts") : new ArrayList<JsonObject>()) {
                    boolean kind = k == 4 || (k == 1 ? r.get("type").getAsInt() == 1
                            : r.get("type").getAsInt() == 3 && r.get("postType").getAsInt() == k - 1);
                    String text = k == 4 ? r.get("name").getAsString() + r.get("fullName").getAsString()
                            : r.get("title").getAsString() + r.get("content").getAsString();
                    if (kind && text.contains(q)) {
                        JsonObject row = k == 4 ? r.deepCopy() : PostRoutes.postRow(c, r);
                        row.add("keys", keys);
                        hits.add(row);
                    }
                }
                out.add(lists[k - 1], Call.obj("list", c.page(k == 4 ? hits : Db.newestFirst(hits), 10)));
            }
            return out;
        });
    }

    private static JsonArray advs(Call c, String position) {
        return Db.array(c.db.where("advs", "position", position));
    }
}
