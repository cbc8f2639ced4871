/* Stand-in for OkGo 3 (com.lzy.okgo.model.Response), which no registry here serves: only the members this app calls. */
package com.lzy.okgo.model;

/** The converted body handed to a callback; null when the request failed before a body arrived. */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
