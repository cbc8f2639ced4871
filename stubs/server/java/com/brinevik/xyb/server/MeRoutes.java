package com.brinevik.xyb.server;

// Tables: postLikes, postCommentLikes, posts, postComments, users (checkPost 1: reviews posts),
// postChecks (posts waiting for review; checkState once decided: 1 passed, 0 refused with reason).

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Me: the signed-in user's liked posts and comments with their cancel; the review of waiting posts. */
final class MeRoutes {

    private MeRoutes() {
    }

    static void register(BackendServer s) {
        // a page of each; each row's isLike = the like's id (what the cancel takes)
        s.route("xyb/xybPostLike/myLists", c -> {
            long me = c.userId();
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject like : Db.newestFirst(c.db.where("postLikes", "userId", me))) {
                JsonObject post = c.db.find("posts", "id", like.get("postId").getAsString());
                if (post != null) posts.add(PostRoutes.postRow(c, post));
            }
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject like : Db.newestFirst(c.db.where("postCommentLikes", "userId", me))) {
                JsonObject comment = c.db.find("postComments", "id", like.get("commentId").getAsString());
                if (comment != null) {
                    JsonObject row = comment.deepCopy();
                    JsonObject user = c.db.user(comment.get("userId").getAsLong());
                    row.addProperty("userName", user == null ? "" : user.get("nickName").getAsString());
                    row.add("isLike", like.get("id"));
                    comments.add(row);
                }
            }
            JsonObject out = Call.obj("posts", c.pageOf(posts, 10, "rows"));
            out.add("comments", c.pageOf(comments, 10, "rows"));
            return out;
        });
        s.route("xyb/xybPostLike/cancel", c -> Call.obj("result", unlike(c, "postLikes", "posts", "postId")));
        s.route("xyb/xybPostCommentLike/cancel", c -> Call.obj("result", unlike(c, "postCommentLikes", "postComments", "commentId")));

        s.route("xyb/xybPostCheck/lists", c -> {
            reviewer(c);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Db.newestFirst(new ArrayList<>(c.db.table("postChecks")))) {
                if (!p.has("checkState")) out.add(PostRoutes.postRow(c, p));
            }
            return c.pageOf(out, 10, "list");
        });
        s.route("xyb/xybPostCheck/detail", c -> {
            reviewer(c);
            return Call.obj("result", PostRoutes.postRow(c, waiting(c)));
        });
        // passed: the post joins the posts; refused: it keeps the reason
        s.route("xyb/xybPostCheck/check", c -> {
            reviewer(c);
            JsonObject p = waiting(c);
            if (c.num("checkState", 0) == 1) {
                c.db.table("posts").add(p.deepCopy());
                p.addProperty("checkState", 1);
            } else {
                p.addProperty("checkState", 0);
                p.addProperty("reason", c.has("reason") ? c.str("reason") : "");
            }
            return Call.obj("result", 1);
        });
    }

    /** Removes the signed-in user's likes whose ids were sent, taking back the liked rows' likeNum; whether any was removed. */
    private static boolean unlike(Call c, String table, String liked, String field) {
        Set<String> ids = c.ids("ids");
        boolean any = false;
        for (JsonObject like : c.db.where(table, "userId", c.userId())) {
            if (ids.contains(like.get("id").getAsString())) {
                c.db.table(table).remove(like);
                JsonObject target = c.db.find(liked, "id", like.get(field).getAsString());
                if (target != null) target.addProperty("likeNum", target.get("likeNum").getAsInt() - 1);
                any = true;
            }
        }
        return any;
    }

    private static void reviewer(Call c) {
        JsonObject me = c.user();
        if (!me.has("checkPost") || me.get("checkPost").getAsInt() != 1) throw new BackendServer.ApiException("没有审核权限");
    }

    private static JsonObject waiting(Call c) {
        JsonObject p = c.db.find("postChecks", "id", c.need("id"));
        if (p == null || p.has("checkState")) throw new BackendServer.ApiException("帖子不存在或已审核");
        return p;
    }
}
