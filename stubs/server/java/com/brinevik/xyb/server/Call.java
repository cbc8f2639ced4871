package com.brinevik.xyb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** One JSON request to the stand-in: its parameters, the signed-in user, and helpers to answer it. */
public class Call {

    public final BackendServer server;
    public final Db db;
    public final JsonObject params;
    private final String token;

    Call(BackendServer server, JsonObject params, String token) {
        this.server = server;
        this.db = server.db;
        this.params = params;
        this.token = token;
    }

    public boolean has(String name) {
        JsonElement v = params.get(name);
        return v != null && !v.isJsonNull() && !(v.isJsonPrimitive() && v.getAsString().isEmpty());
    }

    public String str(String name) {
        return has(name) ? params.get(name).getAsString() : null;
    }

    public long num(String name, long def) {
        return has(name) ? (long) Double.parseDouble(params.get(name).getAsString()) : def;
    }

    /** A required parameter; its absence is the answer "缺少参数". */
    public String need(String name) {
        if (!has(name)) throw new BackendServer.ApiException("400", "缺少参数" + name);
        return str(name);
    }

    /** The signed-in user, or the answer "请先登录" (code 401) for a guest or an unknown token. */
    public JsonObject user() {
        JsonObject user = db.userByToken(token);
        if (user == null || user.get("userId").getAsLong() == Db.GUEST_ID) {
            throw new BackendServer.ApiException("401", "请先登录");
        }
        return user;
    }

    public long userId() {
        return user().get("userId").getAsLong();
    }

    /** The user behind the token, guest included (null when the token is unknown). */
    public JsonObject anyUser() {
        return db.userByToken(token);
    }

    /** The page pageNo (from 1) of pageSize (default def) items. */
    public JsonArray page(List<JsonObject> all, int def) {
        int size = (int) num("pageSize", def);
        int from = (int) (num("pageNo", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** A fresh object with one property, for answers such as {"result":1}. */
    public static JsonObject obj(String name, Object value) {
        JsonObject o = new JsonObject();
        JsonElement v = BackendServer.GSON.toJsonTree(value);
        o.add(name, v);
        return o;
    }
}
