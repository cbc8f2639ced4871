/* Stand-in for OkGo 3 (com.lzy.okgo.request.GetRequest), which no registry here serves: only the members this app calls. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * A GET on OkGo's OkHttpClient. A network failure is retried OkGo's retry count times; an HTTP
 * 2xx answer goes to onSuccess, anything else to onError, both on the main thread.
 */
public class GetRequest<T> {
    private final String url;
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Recorded only: with NO_CACHE the key is never used. */
    public GetRequest<T> cacheKey(String key) {
        cacheKey = key;
        return this;
    }

    public GetRequest<T> cacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public void execute(AbsCallback<T> callback) {
        Request request = new Request.Builder().url(url).tag(tag).get().build();
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), OkGo.getInstance().getRetryCount(), callback);
    }

    private void enqueue(Call call, final int retriesLeft, final AbsCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0) {
                    enqueue(call.clone(), retriesLeft - 1, callback);
                } else {
                    deliver(false, null, callback);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    // Every non-2xx answer goes to onError here; OkGo sends only 404 and 5xx
                    // there.
                    deliver(r.isSuccessful(), callback.convertResponse(r), callback);
                } catch (Throwable t) {
                    deliver(false, null, callback);
                }
            }
        });
    }

    private void deliver(final boolean success, T body, final AbsCallback<T> callback) {
        final Response<T> response = new Response<>(body);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
