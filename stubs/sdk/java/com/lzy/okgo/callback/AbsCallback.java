/* Stand-in for OkGo 3 (com.lzy.okgo.callback.AbsCallback), which no registry here serves: only the members this app calls. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Result callback of a request; onSuccess and onError run on the main thread. */
public abstract class AbsCallback<T> {

    /** Turns the HTTP response into the body type; runs on OkHttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
