package com.brinevik.xyb.server;

// Tables: posts, users (coins: 元宝), userFavs, postFavs, postLikes, postComments, postRewards,
// postFollows, postCommentLikes, postCommentReplies, postInvites, complaints.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** A post's detail screen: the detail, follows, favourites, likes, the comments with their replies, rewards, invites, complaints. */
final class PostDetailRoutes {

    /** The reward amounts offered, in 元宝. */
    private static final List<Integer> REWARD_AMOUNTS = Arrays.asList(1, 2, 5, 10);

    private PostDetailRoutes() {
    }

    static void register(BackendServer s) {
        // PostDetailResultEntity: the post as the lists show it, plus the viewer's follow ids and the users to invite
        s.route("xyb/xybPost/detail", c -> {
            JsonObject p = post(c, "id");
            long viewer = c.viewerId(), id = p.get("id").getAsLong();
            JsonObject row = PostRoutes.postRow(c, p);
            row.addProperty("isFollow", idOf(c.db.find("postFollows", "userId", viewer, "postId", id)));
            row.addProperty("isUserFav", idOf(c.db.find("userFavs", "favUserId", viewer, "userId", p.get("userId").getAsLong())));
            row.addProperty("shareUrl", c.server.url() + "share/post?id=" + id);
            row.addProperty("bonus", p.has("bonus") ? p.get("bonus").getAsInt() : 0);
            row.addProperty("inviteUser", c.db.where("postInvites", "postId", id).size());
            JsonArray invite = new JsonArray();
            for (JsonObject u : c.db.where("users", "isTeacher", 1)) {
                long uid = u.get("userId").getAsLong();
                if (uid != viewer && uid != p.get("userId").getAsLong()) {
                    JsonObject user = Call.obj("id", String.valueOf(uid));
                    user.add("name", u.get("nickName"));
                    user.add("url", u.get("avatar"));
                    invite.add(user);
                }
            }
            row.add("inviteList", invite);
            return Call.obj("result", row);
        });
        // follows, favourites, likes: the answer is the new record's id (what the cancel takes)
        s.route("xyb/xybPostFollow/add", c -> Call.obj("result", add(c, "postFollows", "postId", post(c, "postId")).get("id")));
        s.route("xyb/xybPostFollow/del", c -> del(c, "postFollows"));
        s.route("xyb/xybPostFav/add", c -> Call.obj("result", add(c, "postFavs", "postId", post(c, "postId")).get("id")));
        s.route("xyb/xybPostLike/add", c -> Call.obj("result", add(c, "postLikes", "postId", post(c, "postId")).get("id")));
        s.route("xyb/xybPostLike/del", c -> del(c, "postLikes"));
        s.route("xyb/xybPostCommentLike/add", c -> Call.obj("result", add(c, "postCommentLikes", "commentId", comment(c)).get("id")));
        s.route("xyb/xybPostCommentLike/del", c -> del(c, "postCommentLikes"));

        // PostCommentListEntity: orderType 1 by likes, otherwise newest first; each comment with its replies
        s.route("xyb/xybPostComment/lists", c -> {
            JsonObject p = post(c, "postId");
            List<JsonObject> rows = Db.newestFirst(c.db.where("postComments", "postId", p.get("id").getAsLong()));
            if (c.num("orderType", 3) == 1) {
                rows.sort(Comparator.comparing((JsonObject r) -> r.get("likeNum").getAsInt()).reversed());
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject comment : rows) {
                JsonObject row = named(c, comment);
                long id = comment.get("id").getAsLong();
                row.addProperty("isLike", idOf(c.db.find("postCommentLikes", "userId", c.viewerId(), "commentId", id)));
                row.addProperty("rewardNum", c.db.where("postRewards", "commentId", id).size());
                JsonArray replies = new JsonArray();
                for (JsonObject reply : c.db.where("postCommentReplies", "commentId", id)) {
                    replies.add(named(c, reply));
                }
                row.add("commentReply", replies);
                out.add(row);
            }
            JsonObject answer = c.pageOf(out, 10, "rows");
            answer.add("postType", p.get("type"));
            answer.addProperty("isBest", 0);
            return answer;
        });
        s.route("xyb/xybPostCommentReply/add", c -> {
            JsonObject comment = comment(c);
            JsonObject row = Call.obj("id", c.db.newId());
            row.add("commentId", comment.get("id"));
            row.add("postId", comment.get("postId"));
            row.addProperty("userId", c.userId());
            if (c.has("replyUserId")) row.addProperty("replyUserId", c.num("replyUserId", 0));
            row.addProperty("content", c.need("content"));
            row.addProperty("addTime", Db.now());
            c.db.table("postCommentReplies").add(row);
            return Call.obj("result", row.get("id"));
        });
        // a reply can be deleted by its author or by the one it answers
        s.route("xyb/xybPostCommentReply/del", c -> {
            long me = c.userId();
            JsonObject reply = c.db.find("postCommentReplies", "id", c.need("id"));
            if (reply == null || (reply.get("userId").getAsLong() != me
                    && !(reply.has("replyUserId") && reply.get("replyUserId").getAsLong() == me))) {
                throw new BackendServer.ApiException("回复不存在");
            }
            c.db.table("postCommentReplies").remove(reply);
            return Call.obj("result", true);
        });

        // RewardListEntity: the amounts and the signed-in user's 元宝
        s.route("xyb/xybPostReward/amounts", c -> {
            JsonObject answer = Call.obj("coins", coins(c.user()));
            answer.add("rows", BackendServer.GSON.toJsonTree(REWARD_AMOUNTS));
            return answer;
        });
        // moves bonus 元宝 from the signed-in user to the author; too few: code 10006
        s.route("xyb/xybPostReward/add", c -> {
            JsonObject me = c.user();
            JsonObject p = post(c, "postId");
            JsonObject author = c.db.user(c.need("authorId"));
            if (author == null) throw new BackendServer.ApiException("用户不存在");
            int bonus = (int) c.num("bonus", 0);
            if (bonus <= 0) throw new BackendServer.ApiException("400", "打赏金额有误");
            if (coins(me) < bonus) throw new BackendServer.ApiException("10006", "元宝不足");
            me.addProperty("coins", coins(me) - bonus);
            author.addProperty("coins", coins(author) + bonus);
            JsonObject row = Call.obj("id", c.db.newId());
            row.add("userId", me.get("userId"));
            row.add("authorId", author.get("userId"));
            row.add("postId", p.get("id"));
            if (c.has("commentId")) row.add("commentId", comment(c).get("id"));
            row.addProperty("bonus", bonus);
            row.addProperty("addTime", Db.now());
            c.db.table("postRewards").add(row);
            return Call.obj("result", row.get("id"));
        });
        // the answer is how many users have been invited to the post
        s.route("xyb/xybPostInvite/add", c -> {
            long me = c.userId();
            JsonObject p = post(c, "postId");
            if (c.db.user(c.need("userId")) == null) throw new BackendServer.ApiException("用户不存在");
            if (c.db.find("postInvites", "postId", p.get("id").getAsLong(), "inviteUserId", c.num("userId", 0)) == null) {
                JsonObject row = Call.obj("id", c.db.newId());
                row.addProperty("userId", me);
                row.addProperty("inviteUserId", c.num("userId", 0));
                row.add("postId", p.get("id"));
                row.addProperty("bonus", c.num("bonus", 0));
                row.addProperty("addTime", Db.now());
                c.db.table("postInvites").add(row);
            }
            return Call.obj("result", c.db.where("postInvites", "postId", p.get("id").getAsLong()).size());
        });
        // type 1 reports a post, type 2 a comment (commentId)
        s.route("xyb/xybComplaints/add", c -> {
            JsonObject row = Call.obj("id", c.db.newId());
            row.addProperty("userId", c.userId());
            row.add("postId", post(c, "postId").get("id"));
            if (c.has("commentId")) row.add("commentId", comment(c).get("id"));
            row.addProperty("content", c.need("content"));
            row.addProperty("type", c.num("type", 1));
            row.addProperty("addTime", Db.now());
            c.db.table("complaints").add(row);
            return Call.obj("result", row.get("id"));
        });
    }

    private static JsonObject post(Call c, String param) {
        JsonObject p = c.db.find("posts", "id", c.need(param));
        if (p == null) throw new BackendServer.ApiException("帖子不存在");
        return p;
    }

    private static JsonObject comment(Call c) {
        JsonObject comment = c.db.find("postComments", "id", c.need("commentId"));
        if (comment == null) throw new BackendServer.ApiException("评论不存在");
        return comment;
    }

    /** The signed-in user's record in table for the target row (field = its id), made if missing; a like bumps likeNum. */
    private static JsonObject add(Call c, String table, String field, JsonObject target) {
        long me = c.userId();
        JsonObject row = c.db.find(table, "userId", me, field, target.get("id").getAsLong());
        if (row == null) {
            row = Call.obj("id", c.db.newId());
            row.addProperty("userId", me);
            row.add(field, target.get("id"));
            row.addProperty("addTime", Db.now());
            c.db.table(table).add(row);
            if (table.endsWith("Likes")) target.addProperty("likeNum", target.get("likeNum").getAsInt() + 1);
        }
        return row;
    }

    /** Removes the signed-in user's record "id" from table; a like takes back its likeNum. */
    private static JsonObject del(Call c, String table) {
        JsonObject row = c.db.find(table, "id", c.need("id"), "userId", c.userId());
        if (row == null) throw new BackendServer.ApiException("记录不存在");
        c.db.table(table).remove(row);
        JsonObject target = "postLikes".equals(table) ? c.db.find("posts", "id", row.get("postId").getAsString())
                : "postCommentLikes".equals(table) ? c.db.find("postComments", "id", row.get("commentId").getAsString()) : null;
        if (target != null) target.addProperty("likeNum", target.get("likeNum").getAsInt() - 1);
        return Call.obj("result", true);
    }

    /** A comment or reply with userName, replyUserName and addTimeStr. */
    private static JsonObject named(Call c, JsonObject row) {
        JsonObject out = row.deepCopy();
        JsonObject user = c.db.user(row.get("userId").getAsLong());
        out.addProperty("userName", user == null ? "" : user.get("nickName").getAsString());
        if (row.has("replyUserId")) {
            JsonObject to = c.db.user(row.get("replyUserId").getAsLong());
            out.addProperty("replyUserName", to == null ? "" : to.get("nickName").getAsString());
        }
        out.add("addTimeStr", row.get("addTime"));
        return out;
    }

    private static long idOf(JsonObject row) {
        return row == null ? 0 : row.get("id").getAsLong();
    }

    private static int coins(JsonObject user) {
        return user.has("coins") ? user.get("coins").getAsInt() : 0;
    }
}
