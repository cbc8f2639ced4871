/*
 * Sends each call as a JSON POST through one shared OkHttp client and hands the outcome back
 * through a main-looper Handler. sendRequest calls onRequestStart on the caller's thread, builds
 * the URL from getHostUrl, adds the stored token header when one exists, and enqueues the call. On
 * OkHttp's worker thread, onResponse parses the body, compares its code with CODE_SUCCESS, and
 * converts data into the caller's class with Gson before posting the result. Subclasses change
 * only the base address, by overriding getHostUrl.
 */
package com.brinevik.xyb.logic.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.TokenEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.GsonUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 旧服务器地址(host_url)的请求管理。所有接口统一 POST JSON，返回
 * {"code":"200","msg":"...","data":{...}}，data 按传入的 Class 解析。
 */
public class HttpRequestManager {

    /**
     * If the body has no code field, the HTTP status takes its place. A plain HTTP 200 reply
     * without a code therefore counts as success.
     */
    public static final String CODE_SUCCESS = "200";
    /**
     * Reported when OkHttp fails before any response arrives, so callers can tell a network error
     * from a server code.
     */
    public static final String CODE_NET_ERROR = "-1";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created lazily under the class lock in getInstance. All callers therefore share one client,
     * with one connection pool and one set of timeouts.
     */
    private static HttpRequestManager instance;
    /**
     * Each timeout applies to its own phase, so one slow call can take more than 15 seconds in
     * total.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper so that callbacks posted from OkHttp's worker threads run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    /**
     * 服务器地址：测试地址(testHostUrl)优先，否则为资源中的配置
     */
    protected String getHostUrl() {
        XYBApplication app = XYBApplication.getInstance();
        if (!TextUtils.isEmpty(app.getTestHostUrl())) {
            return app.getTestHostUrl() + "xyb/";
        }
        return app.getString(R.string.host_url);
    }

    /**
     * 配置中的完整地址；设置了测试地址时，换成测试服务器上的同一路径
     */
    public static String getSettingUrl(int resId) {
        XYBApplication app = XYBApplication.getInstance();
        String url = app.getString(resId);
        if (TextUtils.isEmpty(app.getTestHostUrl())) {
            return url;
        }
        return app.getTestHostUrl() + Uri.parse(url).getPath().substring(1);
    }

    public <T> void sendRequest(String path, JsonObject params, final Class<T> clazz, final HttpResponseCallBack<T> callBack) {
        // Runs synchronously before the call is enqueued, unlike the other callbacks, which are
        // posted to the main thread.
        callBack.onRequestStart();
        Request.Builder builder = new Request.Builder()
                .url(getHostUrl() + path)
                .post(RequestBody.create(JSON, params == null ? "{}" : params.toString()));
        // getTokenEntity must not return null here. A missing data or token only leaves the header
        // out.
        TokenEntity tokenEntity = XYBApplication.getInstance().getTokenEntity();
        if (tokenEntity.getData() != null && tokenEntity.getData().getToken() != null) {
            builder.header("token", tokenEntity.getData().getToken());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers DNS failures, timeouts and refused connections, all reported with one
                // fixed message and CODE_NET_ERROR.
                postFailed(callBack, "网络连接失败，请检查网络", CODE_NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                final JsonObject json;
                try {
                    // A body that is not a JSON object is reported with the HTTP status as its
                    // code. This covers an HTML error page or a top-level array, so a 502 page
                    // yields code "502".
                    json = new JsonParser().parse(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    postFailed(callBack, "数据解析失败", String.valueOf(response.code()));
                    return;
                }
                // getAsString also accepts a numeric code, so {"code":200} matches CODE_SUCCESS
                // just as {"code":"200"} does.
                final String code = json.has("code") ? json.get("code").getAsString() : String.valueOf(response.code());
                // A missing or JSON-null msg becomes the empty string.
                final String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                if (!CODE_SUCCESS.equals(code)) {
                    postFailed(callBack, msg, code);
                    return;
                }
                JsonElement data = json.get("data");
                // Missing or null data is parsed from an empty object, so the caller gets an
                // instance with default fields rather than null. For example, {"code":"200"}
                // parsed as TokenEntity gives one whose getData() is null.
                final T result = GsonUtils.gosnUtils().getGson().fromJson(data == null || data.isJsonNull() ? new JsonObject() : data, clazz);
                // The result is built on the worker thread, and only its delivery is posted to the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onRequestSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Shared by the network, parse and server-code failure paths so that each one reaches
     * onRequestFailed on the main thread.
     */
    private void postFailed(final HttpResponseCallBack<?> callBack, final String msg, final String code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onRequestFailed(msg, code);
            }
        });
    }
}
