/*
 * Gives presenters one entry point to both servers. sendRequest goes through HttpRequestManager
 * and sendRequest_new through NewHttpRequestManager, with the same parameters and callback
 * behaviour.
 */
package com.brinevik.xyb.ui.common;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;

/**
 * Presenter 基类：持有 V 层，sendRequest 请求旧服务器，sendRequest_new 请求新服务器
 */
public class BaseCommonPresenter<V extends BaseView> {

    /**
     * Never assigned in this class, so a subclass must set it before use.
     */
    protected V view;

    public <T> void sendRequest(String path, JsonObject params, Class<T> clazz, HttpResponseCallBack<T> callBack) {
        HttpRequestManager.getInstance().sendRequest(path, params, clazz, callBack);
    }

    /**
     * The baseView argument is ignored. This overload only forwards to the four-argument form.
     */
    public <T> void sendRequest(String path, JsonObject params, BaseView baseView, Class<T> clazz, HttpResponseCallBack<T> callBack) {
        sendRequest(path, params, clazz, callBack);
    }

    public <T> void sendRequest_new(String path, JsonObject params, Class<T> clazz, HttpResponseCallBack<T> callBack) {
        NewHttpRequestManager.getInstance().sendRequest(path, params, clazz, callBack);
    }

    /**
     * Also ignores baseView and forwards unchanged.
     */
    public <T> void sendRequest_new(String path, JsonObject params, BaseView baseView, Class<T> clazz, HttpResponseCallBack<T> callBack) {
        sendRequest_new(path, params, clazz, callBack);
    }
}
