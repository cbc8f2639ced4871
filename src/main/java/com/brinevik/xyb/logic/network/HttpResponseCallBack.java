package com.brinevik.xyb.logic.network;

/**
 * 网络请求回调，全部在主线程回调
 */
public interface HttpResponseCallBack<T> {

    /**
     * Called on the thread that sends the request, before it is queued.
     */
    void onRequestStart();

    void onRequestSuccess(T result);

    /**
     * @param msg  服务端或网络给出的提示
     * @param code 服务端返回码，网络异常时为 {@link HttpRequestManager#CODE_NET_ERROR}
     */
    void onRequestFailed(String msg, String code);
}
