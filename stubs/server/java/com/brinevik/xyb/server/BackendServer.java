package com.brinevik.xyb.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the app's backend, which can't be had here. A small HTTP server on 127.0.0.1: data lives in memory
 * ({@link Db}, seeded from the JSON files under stubs/server/data), and each path the app posts to is answered by code
 * that does the work on that data. Every JSON answer uses the app's one envelope {"code","msg","data"}.
 * Requests come to /xyb/&lt;path&gt; (old host) or /api/&lt;path&gt; (new host); the first segment is dropped.
 */
public class BackendServer extends NanoHTTPD {

    /** Answers one JSON path: returns the "data" of the envelope, or throws {@link ApiException}. */
    public interface Route {
        Object handle(Call call);
    }

    /** Answers a non-JSON request (uploads, plain GETs) with a whole response. */
    public interface RawRoute {
        Response handle(IHTTPSession session, byte[] body);
    }

    /** A failed answer: the envelope carries this code and message. */
    public static class ApiException extends RuntimeException {
        final String code;

        public ApiException(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public ApiException(String msg) {
            this("500", msg);
        }
    }

    public static final Gson GSON = new Gson();
    public final Db db = new Db();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, RawRoute> rawRoutes = new HashMap<>();

    public BackendServer(int port) {
        super("127.0.0.1", port);
        Routes.registerAll(this);
    }

    /** Starts a server on the port (0: a free one) in daemon threads. */
    public static BackendServer startOn(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.start(SOCKET_READ_TIMEOUT, true);
        return server;
    }

    /** The address that XYBApplication.setTestHostUrl takes, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A raw route for "METHOD /path-prefix", matched on the whole URI's start. */
    public void rawRoute(String methodAndPrefix, RawRoute route) {
        rawRoutes.put(methodAndPrefix, route);
    }

    @Override
    public Response serve(IHTTPSession session) {
        byte[] body;
        try {
            body = readBody(session);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
        String uri = session.getUri();
        for (Map.Entry<String, RawRoute> e : rawRoutes.entrySet()) {
            if ((session.getMethod().name() + " " + uri).startsWith(e.getKey())) {
                return e.getValue().handle(session, body);
            }
        }
        String path = uri.replaceFirst("^/+[^/]+/", "");
        Route route = routes.get(path);
        JsonObject envelope = new JsonObject();
        if (route == null) {
            envelope.addProperty("code", "404");
            envelope.addProperty("msg", "接口不存在: " + path);
        } else {
            try {
                String text = new String(body, "UTF-8").trim();
                JsonObject params = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                Object data;
                synchronized (db) {
                    data = route.handle(new Call(this, params, session.getHeaders().get("token")));
                }
                envelope.addProperty("code", "200");
                envelope.addProperty("msg", "success");
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (ApiException e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("msg", e.getMessage());
            } catch (IOException | RuntimeException e) {
                envelope.addProperty("code", "500");
                envelope.addProperty("msg", "服务器异常: " + e);
            }
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", envelope.toString());
    }

    private static byte[] readBody(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        int n = length == null ? 0 : Integer.parseInt(length.trim());
        InputStream in = session.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream(n);
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) break;
            out.write(buf, 0, r);
            n -= r;
        }
        return out.toByteArray();
    }

    /** Runs the stand-in on its configured port (src/main/res/values/strings.xml: 8787) until stopped. */
    public static void main(String[] args) throws Exception {
        BackendServer server = startOn(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("backend stand-in on " + server.url());
        Thread.currentThread().join();
    }
}
