package com.brinevik.xyb.server;

// Tables: users, userFavs, posts, postLikes, postRewards, postFavs, relateFavs, treatFavs.

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** Users: follow lists, follow/unfollow, the users who liked or rewarded, and a user's favourites (收藏). */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register(BackendServer s) {
        // userFavs rows: favUserId follows userId. favUserId=X lists whom X follows, userId=X lists X's fans.
        s.route("xyb/xybUserFav/lists", c -> {
            boolean follows = c.has("favUserId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : Db.newestFirst(c.db.where("userFavs", follows ? "favUserId" : "userId", c.need(follows ? "favUserId" : "userId")))) {
                out.add(userRow(c, f.get(follows ? "userId" : "favUserId").getAsLong()));
            }
            return c.pageOf(out, 10, "rows");
        });
        // who liked / rewarded the posts of userId
        s.route("xyb/xybPostLike/lists", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject like : Db.newestFirst(new ArrayList<>(c.db.table("postLikes")))) {
                JsonObject post = c.db.find("posts", "id", like.get("postId").getAsString());
                if (post != null && post.get("userId").getAsString().equals(c.need("userId"))) {
                    out.add(userRow(c, like.get("userId").getAsLong()));
                }
            }
            return c.pageOf(out, 10, "rows");
        });
        s.route("xyb/xybPostReward/lists", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject reward : Db.newestFirst(c.db.where("postRewards", "authorId", c.need("userId")))) {
                JsonObject row = userRow(c, reward.get("userId").getAsLong());
                row.add("bonus", reward.get("bonus"));
                out.add(row);
            }
            return c.pageOf(out, 10, "rows");
        });
        // follow: the answer is the new follow record's id (what unfollow takes)
        s.route("xyb/xybUserFav/add", c -> {
            long me = c.userId();
            long userId = c.num("userId", 0);
            if (userId == me) throw new BackendServer.ApiException("不能关注自己");
            if (c.db.user(userId) == null) throw new BackendServer.ApiException("用户不存在");
            JsonObject fav = c.db.find("userFavs", "favUserId", me, "userId", userId);
            if (fav == null) {
                fav = Call.obj("id", c.db.newId());
                fav.addProperty("favUserId", me);
                fav.addProperty("userId", userId);
                fav.addProperty("addTime", Db.now());
                c.db.table("userFavs").add(fav);
            }
            return Call.obj("result", fav.get("id"));
        });
        s.route("xyb/xybUserFav/del", c -> {
            JsonObject fav = c.db.find("userFavs", "id", c.need("id"), "favUserId", c.userId());
            if (fav == null) throw new BackendServer.ApiException("关注记录不存在");
            c.db.table("userFavs").remove(fav);
            return Call.obj("result", true);
        });

        // favourites of queryUserId, or of the signed-in user; each row carries isFav = the favourite's id
        s.route("xyb/xybPostFav/lists", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject fav : Db.newestFirst(c.db.where("postFavs", "userId", owner(c)))) {
                JsonObject post = c.db.find("posts", "id", fav.get("postId").getAsString());
                if (post != null && !c.matching(Collections.singletonList(post), "type", "postType").isEmpty()) {
                    JsonObject row = PostRoutes.postRow(c, post);
                    row.add("isFav", fav.get("id"));
                    out.add(row);
                }
            }
            JsonObject page = c.pageOf(out, 10, "row");
            page.add("rows", page.get("row")); // the old collection screen (CollectActivity) reads rows
            return page;
        });
        s.route("xyb/xybRelateFav/lists", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject fav : c.matching(c.db.where("relateFavs", "userId", owner(c)), "relateType")) {
                JsonObject row = fav.deepCopy();
                row.add("id", fav.get("relateId"));
                row.add("isFav", fav.get("id"));
                out.add(row);
            }
            return c.pageOf(out, 10, "row");
        });
        s.route("treat/fav/lists", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject fav : c.db.where("treatFavs", "userId", owner(c))) {
                JsonObject row = fav.deepCopy();
                row.add("relateId", fav.get("shopId"));
                row.add("isFav", fav.get("id"));
                row.add("favId", fav.get("id"));
                out.add(row);
            }
            return Call.obj("response", c.pageOf(out, 10, "rows"));
        });
        // deletes take the favourite ids (posts) or the favourite items' ids (related items, cure shops)
        s.route("xyb/xybPostFav/del", c -> Call.obj("result", unfav(c, "postFavs", "id")));
        s.route("xyb/xybRelateFav/del", c -> Call.obj("result", unfav(c, "relateFavs", "relateId")));
        s.route("treat/fav/del", c -> Call.obj("result", unfav(c, "treatFavs", "shopId") ? 1 : 0));
    }

    /** A user in a list: name, avatar, badges, and favId = the viewer's follow record of that user (0: not followed). */
    private static JsonObject userRow(Call c, long userId) {
        JsonObject user = c.db.user(userId);
        JsonObject row = new JsonObject();
        for (String f : new String[]{"userId", "nickName", "avatar", "isTeacher", "vipLevel", "vipName"}) {
            if (user != null && user.has(f)) row.add(f, user.get(f));
        }
        JsonObject fav = c.db.find("userFavs", "favUserId", c.viewerId(), "userId", userId);
        row.addProperty("favId", fav == null ? 0 : fav.get("id").getAsLong());
        return row;
    }

    private static long owner(Call c) {
        return c.has("queryUserId") ? c.num("queryUserId", 0) : c.userId();
    }

    /** Removes the signed-in user's rows whose field is one of the ids sent; whether any was removed. */
    private static boolean unfav(Call c, String table, String field) {
        long me = c.userId();
        Set<String> ids = c.ids("ids");
        return c.db.table(table).removeIf(r -> r.get("userId").getAsLong() == me && ids.contains(r.get(field).getAsString()));
    }
}
