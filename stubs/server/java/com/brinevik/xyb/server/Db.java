package com.brinevik.xyb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's in-memory data: tables of JSON objects, each seeded on first use from
 * stubs/server/data/&lt;table&gt;.json (a JSON array) and changed by the routes; sign-in tokens.
 */
public class Db {

    public static final long GUEST_ID = 999;
    public static final String GUEST_TOKEN = "YOUR_GUEST_TOKEN";

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private long nextId = 100000;

    Db() {
        tokens.put(GUEST_TOKEN, GUEST_ID);
    }

    /** The rows of a table (seeded on first use); routes change it in place. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            InputStream in = Db.class.getResourceAsStream("/server/" + name + ".json");
            if (in != null) {
                for (JsonElement e : new JsonParser().parse(new InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray()) {
                    rows.add(e.getAsJsonObject());
                }
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** A new id, unique across tables. */
    public long newId() {
        return nextId++;
    }

    /** The first row whose field equals the value (compared as strings), or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** The first row whose two fields equal the values (compared as strings), or null. */
    public JsonObject find(String table, String field, Object value, String field2, Object value2) {
        for (JsonObject row : where(table, field, value)) {
            if (row.has(field2) && row.get(field2).getAsString().equals(String.valueOf(value2))) return row;
        }
        return null;
    }

    /** Sorts rows by their addTime, newest first; returns them. */
    public static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("addTime").getAsString()).reversed());
        return rows;
    }

    /** The rows whose field equals the value (compared as strings). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    public JsonObject user(Object userId) {
        return find("users", "userId", userId);
    }

    /** The time now as the tables write it, e.g. "2024-05-06 09:12:00" (such strings sort by time). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public JsonObject userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "userId", id);
    }

    /** Signs a user in: a new token for it. */
    public String issueToken(long userId) {
        String token = "token-" + userId + "-" + newId();
        tokens.put(token, userId);
        return token;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) out.add(row);
        return out;
    }
}
