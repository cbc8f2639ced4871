package com.brinevik.xyb.server;

// Tables: posts, postTags, users, postFavs, postLikes, postComments, relateComments, circleComments, circles (commentNum).

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Community posts: the post lists, the new-posts check, and comments on posts, related items and circle posts. */
final class PostRoutes {

    private PostRoutes() {
    }

    static void register(BackendServer s) {
        s.route("xyb/xybPost/lists", c -> {
            JsonObject viewer = c.anyUser();
            if (viewer != null && c.num("pageNo", 1) == 1) viewer.addProperty("lastPostTime", Db.now());
            JsonObject out = posts(c, c.matching(c.db.table("posts"), "type", "postType", "isEssence", "userId", "tagId"), 15);
            out.add("tags", Db.array(c.db.table("postTags")));
            return out;
        });
        // 精选: the essence posts of every kind
        s.route("xyb/xybPostJournal/list", c -> posts(c, c.db.where("posts", "isEssence", 1), 10));
        s.route("xyb/xybPost/isNew", c -> {
            JsonObject viewer = c.anyUser();
            if (viewer == null) return Call.obj("result", false);
            // newer than the viewer's last look at the first page of the list
            String seen = viewer.has("lastPostTime") ? viewer.get("lastPostTime").getAsString() : "";
            boolean result = false;
            for (JsonObject p : c.db.table("posts")) {
                result |= p.get("addTime").getAsString().compareTo(seen) > 0;
            }
            return Call.obj("result", result);
        });
        s.route("xyb/xybPostComment/add", c -> {
            JsonObject post = c.db.find("posts", "id", c.need("postId"));
            if (post == null) throw new BackendServer.ApiException("帖子不存在");
            JsonObject row = comment(c, "postComments", "postId", "recommendType", "recommendId");
            post.addProperty("commentNum", post.get("commentNum").getAsInt() + 1);
            return Call.obj("result", row.get("id"));
        });
        s.route("xyb/xybRelateComment/add", c -> {
            if (!c.has("relateId")) c.need("circleId");
            return Call.obj("result", comment(c, "relateComments", "relateType", "relateId", "circleId", "replyUserId").get("id"));
        });
        // counted on the circle post, as xybCircle/lists shows it
        s.route("xyb/xybCircleComment/add", c -> {
            JsonObject circle = c.db.find("circles", "id", c.need("circleId"));
            if (circle == null) throw new BackendServer.ApiException("动态不存在");
            JsonObject row = comment(c, "circleComments", "circleId", "replyUserId");
            circle.addProperty("commentNum", circle.get("commentNum").getAsInt() + 1);
            return Call.obj("result", row.get("id"));
        });
    }

    /** PostListEntity: the rows newest first, with their authors, a page of them. */
    private static JsonObject posts(Call c, List<JsonObject> rows, int pageSize) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Db.newestFirst(rows)) out.add(postRow(c, p));
        return c.pageOf(out, pageSize, "rows");
    }

    /** A post as the lists show it: its author's name and badges, its tag, and the viewer's favourite/like ids. */
    static JsonObject postRow(Call c, JsonObject p) {
        JsonObject row = p.deepCopy();
        JsonObject user = c.db.user(p.get("userId").getAsLong());
        if (user != null) {
            row.add("userName", user.get("nickName"));
            for (String f : new String[]{"avatar", "isTeacher", "vipLevel", "vipName", "vipIcon"}) {
                if (user.has(f)) row.add(f, user.get(f));
            }
        }
        JsonObject tag = c.db.find("postTags", "id", p.get("tagId").getAsString());
        row.addProperty("postTagName", tag == null ? "" : tag.get("tagName").getAsString());
        row.add("postTime", p.get("addTime"));
        int seconds = p.get("videoTime").getAsInt();
        row.addProperty("videoTimes", String.format("%02d:%02d", seconds / 60, seconds % 60));
        long viewer = c.viewerId();
        JsonObject fav = c.db.find("postFavs", "userId", viewer, "postId", p.get("id").getAsLong());
        JsonObject like = c.db.find("postLikes", "userId", viewer, "postId", p.get("id").getAsLong());
        row.addProperty("isFav", fav == null ? 0 : fav.get("id").getAsLong());
        row.addProperty("isLike", like == null ? 0 : like.get("id").getAsLong());
        return row;
    }

    /** Stores a comment of the signed-in user: content (required), pics and those of the fields that were sent. */
    private static JsonObject comment(Call c, String table, String... fields) {
        JsonObject row = Call.obj("id", c.db.newId());
        row.addProperty("userId", c.userId());
        row.addProperty("content", c.need("content"));
        row.addProperty("pics", c.has("pics") ? c.str("pics") : "");
        for (String f : fields) {
            if (c.has(f)) row.add(f, c.params.get(f));
        }
        row.addProperty("likeNum", 0);
        row.addProperty("addTime", Db.now());
        c.db.table(table).add(row);
        return row;
    }
}
