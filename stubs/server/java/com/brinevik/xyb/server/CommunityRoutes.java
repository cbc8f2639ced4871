package com.brinevik.xyb.server;

// Tables: userTops, users, userFavs, advs.

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Community: the user rankings and the banners of a type (the study page's). */
final class CommunityRoutes {

    private CommunityRoutes() {
    }

    static void register(BackendServer s) {
        // userTops rows: a user's figures on the day, week and total boards; topType 0/1/2 picks the board,
        // highest figure first; isFollow/favId: whether and by which record the viewer follows the user
        s.route("xyb/xybUserTop/lists", c -> {
            String board = new String[]{"day", "week", "total"}[(int) c.num("topType", 0)];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject top : c.db.table("userTops")) {
                JsonObject row = UserRoutes.userRow(c, top.get("userId").getAsLong());
                row.add("score", top.get(board));
                row.addProperty("isFollow", row.get("favId").getAsLong() == 0 ? 0 : 1);
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("score").getAsInt()).reversed());
            return c.pageOf(rows, 10, "rows");
        });
        // BannerListBean: the advs of the type sent
        s.route("xiyitong/adv/list", c -> Call.obj("list", c.matching(c.db.table("advs"), "type")));
    }
}
