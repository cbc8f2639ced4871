package com.brinevik.xyb.server;

// Tables: users (profile fields, skills = names of checked treatSkills, msgPushFlag, mobile, growth, scores, mallVipLevel,
// checkPost), mallVips, treatSkills, provinces, cities, areas, versions, orders (badge counts), signs {userId, day},
// advs (positions meOne, meTwo), goodsFavs {userId, goodsId, addTime}, goods, circles.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The me tab (home page, daily sign-in, about url), the signed-in user's profile (get, edit), settings info, phone change,
 * the province/city/area lists, the user's favourite goods (收藏: list, add, remove) and a user's circle posts (我的动态). */
final class MeInfoRoutes {

    /** Points (users.scores) of one daily sign-in. */
    private static final int SIGN_SCORES = 5;
    private static final String[] FIELDS = {"avatar", "nickName", "signature", "intro", "gender", "workPeriod", "provinceId", "cityId", "areaId"};

    private MeInfoRoutes() {
    }

    static void register(BackendServer s) {
        // HomePageEntity of the signed-in user (the guest's for a guest): points, the tier name of mallVipLevel (1 when unset),
        // order counts by orderState 1..4, signed today
        s.route("xyb/xybUser/homePage", c -> {
            JsonObject u = c.anyUser() == null ? c.db.user(Db.GUEST_ID) : c.anyUser();
            JsonObject out = new JsonObject();
            for (String f : new String[]{"avatar", "nickName", "mobile", "checkPost"}) {
                if (u.has(f)) out.add(f, u.get(f));
            }
            out.add("mallVipName", c.db.find("mallVips", "level", u.has("mallVipLevel") ? u.get("mallVipLevel").getAsString() : "1").get("name"));
            out.addProperty("vipGrowth", u.has("growth") ? u.get("growth").getAsString() : "0");
            out.addProperty("perScores", scores(u));
            out.addProperty("isSign", c.db.find("signs", "userId", u.get("userId"), "day", Db.now().substring(0, 10)) == null ? 0 : 1);
            int[] counts = new int[7];
            for (JsonObject order : c.db.where("orders", "userId", u.get("userId"))) {
                counts[order.get("orderState").getAsInt()]++;
            }
            JsonObject mall = Call.obj("waitPayCount", counts[1]);
            mall.addProperty("waitShipCount", counts[2]);
            mall.addProperty("waitReceiveCount", counts[3]);
            mall.addProperty("waitCommentCount", counts[4]);
            out.add("mall", mall);
            out.add("oneH5", c.db.find("advs", "position", "meOne"));
            out.add("twoH5", c.db.find("advs", "position", "meTwo"));
            return out;
        });
        // once a day: SIGN_SCORES points; result = the points, desc = the message
        s.route("xyb/xybUser/sign", c -> {
            JsonObject u = c.user();
            String today = Db.now().substring(0, 10);
            if (c.db.find("signs", "userId", u.get("userId"), "day", today) != null) throw new BackendServer.ApiException("今天已经签到过了");
            JsonObject sign = Call.obj("userId", u.get("userId"));
            sign.addProperty("day", today);
            c.db.table("signs").add(sign);
            u.addProperty("scores", scores(u) + SIGN_SCORES);
            JsonObject out = Call.obj("result", SIGN_SCORES);
            out.addProperty("desc", "签到成功，积分+" + SIGN_SCORES);
            return out;
        });
        s.route("xyb/xybUser/about", c -> Call.obj("content", aboutUrl(c)));
        // MallListBean: the goods of the user's favourites, newest first
        s.route("mall/goods/fav/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject fav : Db.newestFirst(c.db.where("goodsFavs", "userId", c.userId()))) {
                out.add(MallRoutes.goodsRow(c.db, c.db.find("goods", "goodsId", fav.get("goodsId").getAsString())));
            }
            return c.pageOf(out, 100, "list");
        });
        // 收藏 / 取消收藏商品 goodsId
        s.route("mall/goods/fav/add", c -> {
            String goodsId = c.need("goodsId");
            if (c.db.find("goods", "goodsId", goodsId) == null) throw new BackendServer.ApiException("商品不存在");
            if (c.db.find("goodsFavs", "userId", c.userId(), "goodsId", goodsId) == null) {
                JsonObject fav = Call.obj("userId", c.userId());
                fav.addProperty("goodsId", goodsId);
                fav.addProperty("addTime", Db.now());
                c.db.table("goodsFavs").add(fav);
            }
            return Call.obj("result", 1);
        });
        s.route("mall/goods/fav/del", c -> {
            c.db.table("goodsFavs").remove(c.db.find("goodsFavs", "userId", c.userId(), "goodsId", c.need("goodsId")));
            return Call.obj("result", 1);
        });
        // PostListEntity: the circle posts of userId, newest first
        s.route("xyb/xybCircle/lists", c -> c.pageOf(Db.newestFirst(c.db.where("circles", "userId", c.need("userId"))), 20, "rows"));
        // UserInfoEntity: the editable fields, the area names of the ids, every skill tag with checked = chosen
        s.route("xyb/xybUser/info", c -> {
            JsonObject u = c.user();
            JsonObject out = new JsonObject();
            for (String f : FIELDS) {
                if (u.has(f)) out.add(f, u.get(f));
            }
            if (u.has("birthday")) out.add("birthday", u.get("birthday"));
            out.addProperty("provinceName", name(c, u, "provinces", "provinceId", "province"));
            out.addProperty("cityName", name(c, u, "cities", "cityId", "city"));
            out.addProperty("areaName", name(c, u, "areas", "areaId", "area"));
            JsonArray skills = u.has("skills") ? u.getAsJsonArray("skills") : new JsonArray();
            JsonArray tags = new JsonArray();
            for (JsonObject skill : c.db.table("treatSkills")) {
                JsonObject tag = Call.obj("skillName", skill.get("skillName"));
                tag.addProperty("checked", skills.contains(skill.get("skillName")));
                tags.add(tag);
            }
            out.add("skillTags", tags);
            return out;
        });
        // the fields sent replace the stored ones; the birthday is set once; skills = the checked tags
        s.route("xyb/xybUser/edit", c -> {
            JsonObject u = c.user();
            if (!c.has("nickName")) throw new BackendServer.ApiException("昵称不能为空");
            for (String f : FIELDS) {
                if (c.params.has(f)) u.add(f, c.params.get(f));
            }
            if (c.has("birthday") && !u.has("birthday")) u.addProperty("birthday", c.str("birthday"));
            if (c.params.has("skillTags")) {
                JsonArray skills = new JsonArray();
                for (JsonElement tag : c.params.getAsJsonArray("skillTags")) {
                    JsonObject t = tag.getAsJsonObject();
                    if (t.get("checked").getAsBoolean()) skills.add(t.get("skillName"));
                }
                u.add("skills", skills);
            }
            return Call.obj("result", 1);
        });
        // SettingInfoEntity: the user's push flag (on unless turned off), the agreement, and the about page of the latest version;
        // the guest (999) gets them too, an unknown token is asked to sign in
        s.route("xyb/xybUser/setting", c -> {
            JsonObject u = c.anyUser() != null ? c.anyUser() : c.user();
            JsonObject out = Call.obj("msgPushFlag", !u.has("msgPushFlag") || u.get("msgPushFlag").getAsBoolean());
            out.addProperty("userAgreementUrl", "http://www.laundry-app.example/web/agreement/agreement.html");
            out.addProperty("aboutUsUrl", aboutUrl(c));
            return out;
        });
        // a new phone number (any code), unless another user has it
        s.route("xiyitong/user/mobile", c -> {
            JsonObject u = c.user();
            String mobile = c.need("mobile");
            c.need("code");
            JsonObject other = c.db.find("users", "mobile", mobile);
            if (other != null && other != u) throw new BackendServer.ApiException("该手机号已被绑定");
            u.addProperty("mobile", mobile);
            return Call.obj("result", 1);
        });
        s.route("xyb/xybArea/province", c -> c.db.table("provinces"));
        s.route("xyb/xybArea/city", c -> c.db.where("cities", "provinceId", c.need("provinceId")));
        s.route("xyb/xybArea/area", c -> c.db.where("areas", "cityId", c.need("cityId")));
    }

    private static int scores(JsonObject u) {
        return u.has("scores") ? u.get("scores").getAsInt() : 0;
    }

    /** The about page of the latest version (highest versionCode). */
    static String aboutUrl(Call c) {
        JsonObject latest = null;
        for (JsonObject v : c.db.table("versions")) {
            if (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) latest = v;
        }
        return "http://www.laundry-app.example/web/yt/v/index.html?v=" + (latest == null ? "" : latest.get("codeAndroid").getAsString());
    }

    /** The name of the user's province, city or area by its stored id ("" when unset). */
    private static String name(Call c, JsonObject u, String table, String idField, String nameField) {
        JsonObject row = u.has(idField) ? c.db.find(table, idField, u.get(idField).getAsString()) : null;
        return row == null ? "" : row.get(nameField).getAsString();
    }
}
