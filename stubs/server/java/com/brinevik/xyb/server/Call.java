package com.brinevik.xyb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

    /** The id of the user behind the token, guest included (0 when unknown): for per-viewer flags such as isFav. */
    public long viewerId() {
        JsonObject user = anyUser();
        return user == null ? 0 : user.get("userId").getAsLong();
    }

    /** A list answer: {"count": all.size(), key: the page of {@link #page}}. */
    public JsonObject pageOf(List<JsonObject> all, int def, String key) {
        JsonObject o = obj("count", all.size());
        o.add(key, page(all, def));
        return o;
    }

    /** The rows whose fields equal the parameters of the same names, for each of those that was sent. */
    public List<JsonObject> matching(List<JsonObject> rows, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean ok = true;
            for (String f : fields) {
                ok &= !has(f) || (row.has(f) && row.get(f).getAsString().equals(str(f)));
            }
            if (ok) out.add(row);
        }
        return out;
    }

    /** A comma-separated id list parameter such as "3,5," as a set. */
    public Set<String> ids(String name) {
        Set<String> out = new HashSet<>(Arrays.asList(need(name).split(",")));
        out.remove("");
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
