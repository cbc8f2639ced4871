package com.brinevik.xyb.server;

// Tables: auths (type 1 personal, 2 company; state 0 = waiting for review).

import com.google.gson.JsonObject;

/** Authentication: a signed-in user's personal or company authentication, stored for review. */
final class MeAuthRoutes {

    private MeAuthRoutes() {
    }

    static void register(BackendServer s) {
        s.route("xyb/xybAuth/add", c -> {
            JsonObject row = row(c, 1);
            row.addProperty("storeName", c.need("storeName"));
            row.addProperty("intro", c.need("intro"));
            row.addProperty("images", c.has("images") ? c.str("images") : "");
            return Call.obj("result", row.get("id"));
        });
        s.route("xyb/xybAuth/company", c -> Call.obj("result", row(c, 2).get("id")));
    }

    /** Stores the user's new authentication (real name and, for a company, its name). */
    private static JsonObject row(Call c, int type) {
        long userId = c.userId();
        JsonObject row = Call.obj("id", c.db.newId());
        row.addProperty("userId", userId);
        row.addProperty("type", type);
        row.addProperty("realName", c.need("realName"));
        if (type == 2) row.addProperty("companyName", c.need("companyName"));
        row.addProperty("state", 0);
        row.addProperty("addTime", Db.now());
        c.db.table("auths").add(row);
        return row;
    }
}
