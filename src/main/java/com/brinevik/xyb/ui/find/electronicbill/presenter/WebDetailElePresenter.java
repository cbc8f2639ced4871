/*
 * Presenter for an order detail page that sends five requests: send a message, entry, take
 * clothes, pay way and share. Each request starts from a body holding orderId, adds at most one
 * more field, and posts it to a "receipt/order/..." path with ResultEntity as the reply type. Each
 * success goes to its own view method. Where the caller passes a list position, the callback
 * captures it and hands it back with the result. Every failure goes through the shared Callback to
 * the view's onFailure.
 */
package com.brinevik.xyb.ui.find.electronicbill.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.electronicbill.contract.WebDetailEleContract;

/**
 * 电子取衣单详情 Presenter
 */
public class WebDetailElePresenter extends BaseCommonPresenter<WebDetailEleContract.View> implements WebDetailEleContract.Presenter {

    public WebDetailElePresenter(WebDetailEleContract.View view) {
        this.view = view;
    }

    //短信发送取衣单
    @Override
    public void postMsg(String orderId, String mobile) {
        // The body becomes {"orderId", "mobile"}, so the message is sent to the number the caller
        // gives.
        JsonObject json = order(orderId);
        json.addProperty("mobile", mobile);
        sendRequest_new("receipt/order/sendMsg", json, ResultEntity.class, new Callback() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.OnMsgSuccess(entity);
            }
        });
    }

    @Override
    public void upData(String orderId, final int position) {
        // Entry needs nothing beyond the order id, so the body from order() is sent as it is.
        sendRequest_new("receipt/order/entry", order(orderId), ResultEntity.class, new Callback() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // The caller's position returns unchanged with the reply, which tells the view
                // which row the result belongs to.
                view.OnUpdateSuccess(entity, position);
            }
        });
    }

    @Override
    public void postTakeClothes(String clothesIds, String orderId, final int position) {
        JsonObject json = order(orderId);
        // clothesIds is sent as one string, in whatever form the caller built it.
        json.addProperty("clothesIds", clothesIds);
        sendRequest_new("receipt/order/takeClothes", json, ResultEntity.class, new Callback() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.OnSuccess(entity, position);
            }
        });
    }

    @Override
    public void upDataPayWay(String orderId, String payWay) {
        JsonObject json = order(orderId);
        json.addProperty("payWay", payWay);
        sendRequest_new("receipt/order/payWay", json, ResultEntity.class, new Callback() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // This request takes no position, so -1 goes to the view where the other calls
                // pass a row index.
                view.OnUpdatePayWaySuccess(entity, -1);
            }
        });
    }

    @Override
    public void updateIsShare(String orderId, String isShare, final int position) {
        JsonObject json = order(orderId);
        // isShare is sent as the string the caller passes, not as a boolean.
        json.addProperty("isShare", isShare);
        sendRequest_new("receipt/order/share", json, ResultEntity.class, new Callback() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.OnUpdateIsShareSuccess(entity, position);
            }
        });
    }

    /**
     * Builds the common body {"orderId": orderId}. Callers add their extra property to the
     * returned object before sending it.
     */
    private JsonObject order(String orderId) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        return json;
    }

    /** 失败统一交给 onFailure */
    private abstract class Callback implements HttpResponseCallBack<ResultEntity> {
        /**
         * Only onRequestSuccess is left abstract, so each request supplies just its success
         * handling.
         */
        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRequestFailed(String msg, String code) {
            // The error code is discarded; all five requests report failure the same way.
            view.onFailure(msg);
        }
    }
}
