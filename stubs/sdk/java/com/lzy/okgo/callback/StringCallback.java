/* Stand-in for OkGo 3 (com.lzy.okgo.callback.StringCallback), which no registry here serves: only the members this app calls. */
package com.lzy.okgo.callback;

/** Callback whose body is the response text. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
