package com.brinevik.xyb.server;

// Tables: posts (help 1, complaints 2, share 3), circles (洗衣圈 posts), postTags, users (coins: 元宝), ossObjects.

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Base64;

import fi.iki.elonen.NanoHTTPD;

/** Writing posts: the OSS upload info and the upload itself, the tag list, and submitting posts and circle posts. */
final class PostingRoutes {

    private PostingRoutes() {
    }

    static void register(BackendServer s) {
        // OSSInfoEntity: the OSS endpoint is the stand-in itself (its url, wherever it listens), which takes the PUT below
        s.route("xyb/oss/info", c -> {
            JsonObject info = Call.obj("endPoint", c.server.url().replaceFirst("/$", ""));
            info.addProperty("buketName", "xyb-media");
            info.addProperty("accessKeyId", "stand-in-key");
            info.addProperty("accessKeySecret", "stand-in-secret");
            info.addProperty("security", "stand-in-token-" + c.db.newId());
            return info;
        });
        // the OSS SDK's upload to an IP endpoint: "PUT //<key>", the bucket in the Host header; answered with an ETag
        s.rawRoute("PUT //", (session, body) -> {
            JsonObject object = Call.obj("key", session.getUri().substring(2));
            object.addProperty("bucket", session.getHeaders().get("host"));
            object.addProperty("contentType", session.getHeaders().get("content-type"));
            object.addProperty("data", Base64.getEncoder().encodeToString(body));
            synchronized (s.db) {
                s.db.table("ossObjects").add(object);
            }
            NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT, "");
            response.addHeader("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)).toUpperCase() + "\"");
            return response;
        });
        s.route("xyb/xybPostTag/lists", c -> Call.obj("rows", Db.array(c.db.table("postTags"))));
        // a help post's reward (bonus) is taken from the author's 元宝; too few: code 10006
        s.route("xyb/xybPost/add", c -> {
            JsonObject me = c.user();
            int coins = me.has("coins") ? me.get("coins").getAsInt() : 0;
            int bonus = (int) c.num("bonus", 0);
            if (bonus > coins) throw new BackendServer.ApiException("10006", "元宝不足");
            JsonObject row = row(c, "posts");
            me.addProperty("coins", coins - bonus);
            String pics = row.get("pics").getAsString();
            row.addProperty("type", c.num("type", 1));
            row.addProperty("postType", pics.toLowerCase().endsWith(".mp4") ? 2 : 1);
            row.addProperty("title", c.has("title") ? c.str("title") : "");
            row.addProperty("tagId", c.num("tagId", 0));
            row.addProperty("bonus", bonus);
            row.addProperty("isEssence", 0);
            row.addProperty("playTimes", 0);
            row.addProperty("videoTime", 0);
            row.addProperty("recommendPic", "");
            return Call.obj("result", row.get("id"));
        });
        s.route("xyb/xybCircle/add", c -> Call.obj("result", row(c, "circles").get("id")));
    }

    /** Stores a new row of the signed-in user: content (required), pics, no comments or likes yet. */
    private static JsonObject row(Call c, String table) {
        JsonObject row = Call.obj("id", c.db.newId());
        row.addProperty("userId", c.userId());
        row.addProperty("content", c.need("content"));
        row.addProperty("pics", c.has("pics") ? c.str("pics") : "");
        row.addProperty("commentNum", 0);
        row.addProperty("likeNum", 0);
        row.addProperty("addTime", Db.now());
        c.db.table(table).add(row);
        return row;
    }
}
