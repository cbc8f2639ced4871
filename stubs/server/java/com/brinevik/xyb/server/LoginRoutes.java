package com.brinevik.xyb.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Sign-in and start-up paths: the login code, the login itself (any phone number with any code creates or finds the
 * user; a WeChat login finds it by openId), the splash screen's user info and its ad (table start_adv).
 */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(BackendServer server) {
        server.route("xiyitong/login/code", call -> {
            call.need("mobile");
            return Call.obj("result", 1);
        });
        server.route("xiyitong/login", LoginRoutes::login);
        server.route("xiyitong/user/info", Call::user);
        server.route("xiyitong/adv/start", call -> {
            List<JsonObject> ads = call.db.table("start_adv");
            return ads.isEmpty() ? null : ads.get(0);
        });
    }

    /** {mobile, code} or {openId, platFormType, unionId} -> the user with auth{expire, randomKey, token} and this sign-in's sessionKey. */
    private static Object login(Call call) {
        String field = call.has("openId") ? "openId" : "mobile";
        String key = call.need(field);
        if ("mobile".equals(field)) {
            call.need("code");
        }
        JsonObject user = call.db.find("users", field, key);
        boolean isNew = user == null;
        if (isNew) {
            user = new JsonObject();
            user.addProperty("userId", call.db.newId());
            user.addProperty(field, key);
            user.addProperty("nickName", "mobile".equals(field) ? "用户" + key.substring(Math.max(0, key.length() - 4)) : "");
            user.addProperty("avatar", "");
            user.addProperty("userLevel", 0);
            user.addProperty("isVip", 0);
            call.db.table("users").add(user);
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("expire", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        auth.addProperty("randomKey", UUID.randomUUID().toString().replace("-", ""));
        auth.addProperty("token", call.db.issueToken(user.get("userId").getAsLong()));
        JsonObject answer = user.deepCopy();
        answer.add("auth", auth);
        answer.addProperty("sessionKey", UUID.randomUUID().toString());
        answer.addProperty("isNeedEditProfile", isNew);
        return answer;
    }
}
