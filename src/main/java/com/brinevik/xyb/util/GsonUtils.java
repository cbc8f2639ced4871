/*
 * Lazily creates one shared holder whose single Gson instance the app reuses for all JSON work;
 * gosnUtils runs the synchronized init before returning it.
 */
package com.brinevik.xyb.util;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson
 */
public class GsonUtils {

    private static GsonUtils gsonUtils;
    private final Gson gson = new Gson();

    public static synchronized void init() {
        if (gsonUtils == null) {
            gsonUtils = new GsonUtils();
        }
    }

    public static GsonUtils gosnUtils() {
        init();
        return gsonUtils;
    }

    public Gson getGson() {
        return gson;
    }
}
