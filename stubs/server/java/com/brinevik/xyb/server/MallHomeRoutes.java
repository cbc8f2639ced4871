package com.brinevik.xyb.server;

// Tables: advs (positions mallBanner, mallAdv, mallLabel, mallSpecial), mallTypes, brands, mallColumns, goods.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Mall tab: its home page. */
final class MallHomeRoutes {

    private MallHomeRoutes() {
    }

    static void register(BackendServer s) {
        // MallDataBean: banners, the ad, labels, the recommended types (realType 1: goods list) and the brands (realType 2:
        // their shop list), the top columns, and the special with the goods recommended under its jumpTo
        s.route("mall/index", c -> {
            JsonObject out = new JsonObject();
            out.add("bannerList", Db.array(c.db.where("advs", "position", "mallBanner")));
            out.add("adv", c.db.find("advs", "position", "mallAdv"));
            JsonArray labels = new JsonArray();
            for (JsonObject a : c.db.where("advs", "position", "mallLabel")) labels.add(a.get("title"));
            out.add("labelList", labels);
            JsonArray types = new JsonArray();
            for (JsonObject t : c.db.where("mallTypes", "isRecommend", 1)) types.add(type(t.get("typeId"), t, "iconUrl", 1));
            for (JsonObject b : c.db.table("brands")) types.add(type(b.get("brandId"), b, "logoUrl", 2));
            out.add("typeList", types);
            JsonArray columns = new JsonArray();
            for (JsonObject col : c.db.where("mallColumns", "parentId", "0")) {
                JsonObject o = Call.obj("id", col.get("typeId"));
                o.add("pic", col.get("iconUrl"));
                columns.add(o);
            }
            out.add("columnList", columns);
            JsonObject special = c.db.find("advs", "position", "mallSpecial");
            if (special != null) {
                special = special.deepCopy();
                special.addProperty("newDate", Db.now());
                JsonArray goods = new JsonArray();
                for (JsonObject g : c.db.table("goods")) {
                    if (g.getAsJsonArray("recommendIds").contains(new JsonPrimitive(special.get("jumpTo").getAsLong()))) goods.add(g);
                }
                special.add("goods", goods);
                out.add("special", special);
            }
            return out;
        });
    }

    private static JsonObject type(JsonElement typeId, JsonObject row, String icon, int realType) {
        JsonObject o = Call.obj("typeId", typeId);
        o.add("name", row.get("name"));
        o.add("iconUrl", row.get(icon));
        o.addProperty("realType", realType);
        return o;
    }
}
