package com.brinevik.xyb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Private messages between users (table messages {id, fromUserId, toUserId, content, pic, addTime}), the system
 * notices (notices {id, type, title, content, addTime}) and, as raw GETs, WeChat's sign-in service for the codes in
 * table wxUsers {code, openid, unionid, nickname, headimgurl, sex}: a code becomes an access token (wxTokens), the
 * token gives the WeChat profile; the app then signs in with the openid through xiyitong/login (LoginRoutes).
 */
final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        // the conversation with userId, newest page first; each page reads oldest to newest
        s.route("xyb/xybMessage/lists", c -> {
            long me = c.userId();
            String other = c.need("userId");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : c.db.table("messages")) {
                String from = m.get("fromUserId").getAsString(), to = m.get("toUserId").getAsString();
                if (from.equals(me + "") && to.equals(other) || from.equals(other) && to.equals(me + "")) all.add(m);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : c.page(Db.newestFirst(all), 20)) {
                JsonObject m = e.getAsJsonObject();
                JsonObject sender = c.db.user(m.get("fromUserId").getAsLong());
                JsonObject row = new JsonObject();
                row.add("content", m.get("content"));
                row.add("pic", m.get("pic"));
                row.addProperty("avatar", sender == null ? "" : sender.get("avatar").getAsString());
                row.add("addTimeStr", m.get("addTime"));
                row.addProperty("direct", m.get("fromUserId").getAsLong() == me ? "right" : "left");
                rows.add(row);
            }
            Collections.reverse(rows);
            return Call.obj("rows", rows);
        });
        s.route("xyb/xybMessage/add", c -> {
            long me = c.userId();
            long to = Long.parseLong(c.need("userId"));
            if (c.db.user(to) == null) throw new BackendServer.ApiException("用户不存在");
            if (!c.has("content") && !c.has("pic")) throw new BackendServer.ApiException("消息不能为空");
            JsonObject m = new JsonObject();
            m.addProperty("id", c.db.newId());
            m.addProperty("fromUserId", me);
            m.addProperty("toUserId", to);
            m.addProperty("content", c.has("content") ? c.str("content") : "");
            m.addProperty("pic", c.has("pic") ? c.str("pic") : "");
            m.addProperty("addTime", Db.now());
            c.db.table("messages").add(m);
            return Call.obj("result", m.get("id").getAsLong());
        });
        s.route("xyb/xybNotice/lists", c -> c.pageOf(Db.newestFirst(c.matching(c.db.table("notices"), "type")), 10, "rows"));

        // Only the code parameter is read here, unlike WeChat, whose endpoint also checks appid,
        // secret and grant_type. A code also stays valid for any number of calls, whereas WeChat
        // accepts it once and only for a few minutes.
        s.rawRoute("GET /sns/oauth2/access_token", (session, body) -> {
            Map<String, String> q = session.getParms();
            synchronized (s.db) {
                JsonObject wx = s.db.find("wxUsers", "code", q.get("code"));
                if (wx == null) return wx(error(40029, "invalid code"));
                JsonObject token = new JsonObject();
                token.addProperty("access_token", "wxat-" + s.db.newId());
                token.add("openid", wx.get("openid"));
                s.db.table("wxTokens").add(token);
                JsonObject out = token.deepCopy();
                out.addProperty("expires_in", 7200);
                out.addProperty("refresh_token", "wxrt-" + s.db.newId());
                out.addProperty("scope", "snsapi_userinfo");
                out.add("unionid", wx.get("unionid"));
                return wx(out);
            }
        });
        s.rawRoute("GET /sns/userinfo", (session, body) -> {
            Map<String, String> q = session.getParms();
            synchronized (s.db) {
                // A token is accepted as long as it exists with this openid, and the expires_in
                // sent back is never enforced. WeChat, by contrast, rejects an access token once
                // its lifetime is over.
                if (s.db.find("wxTokens", "access_token", q.get("access_token"), "openid", q.get("openid")) == null) {
                    return wx(error(40001, "invalid credential, access_token is invalid or not latest"));
                }
                JsonObject out = s.db.find("wxUsers", "openid", q.get("openid")).deepCopy();
                out.remove("code");
                out.add("privilege", new JsonArray());
                return wx(out);
            }
        });
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = Call.obj("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    private static NanoHTTPD.Response wx(JsonObject json) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8", json.toString());
    }
}
