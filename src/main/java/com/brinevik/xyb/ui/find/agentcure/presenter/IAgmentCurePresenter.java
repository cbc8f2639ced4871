/*
 * Turns each detail-screen action into a single POST through sendRequest_new and reports the
 * result to the matching view callback. Every request shares the inner Callback, so any failure
 * goes to view.onFailure with its code dropped. Requests about an order build their body with
 * order(), so they all send "orderId" as a number. Confirming receipt and updating status both end
 * in onUpdateSuccess. Collecting ends in onCollectPostSuccess with the server's result, and
 * cancelling ends there with 0.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.IAgmentCureContract;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;

/**
 * 救治详情 P 层：详情、收藏、确认收货、评价、取消订单、商户改状态
 */
public class IAgmentCurePresenter extends BaseCommonPresenter<IAgmentCureContract.View> implements IAgmentCureContract.Presenter {

    public IAgmentCurePresenter(IAgmentCureContract.View view) {
        this.view = view;
    }

    @Override
    public void detailRequest(int type, long id) {
        JsonObject json = new JsonObject();
        //type 1 代理商详情，2 救治订单
        json.addProperty(type == 1 ? "shopId" : "orderId", id);
        sendRequest_new(type == 1 ? "treat/shop/info" : "treat/order/info", json, AgmentCureEntity.class, new Callback<AgmentCureEntity>() {
            @Override
            public void onRequestSuccess(AgmentCureEntity entity) {
                view.onDetailonSuccess(entity);
            }
        });
    }

    @Override
    public void collectPostRequest(long shopId, int type) {
        JsonObject json = new JsonObject();
        // The body carries only shopId.
        json.addProperty("shopId", shopId);
        sendRequest_new("treat/fav/add", json, ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // The server's result is passed on as the favourite id. The contract reads 0 as
                // not collected and any other value as collected.
                view.onCollectPostSuccess(entity.getResult());
            }
        });
    }

    @Override
    public void cancelCollectPostRequest(long favId) {
        JsonObject json = new JsonObject();
        // The cancel request is keyed by the favourite id under "id", not by shopId.
        json.addProperty("id", favId);
        sendRequest_new("treat/fav/cancel", json, ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // Always reports 0, whatever the response holds, which the contract defines as no
                // longer collected.
                view.onCollectPostSuccess(0);
            }
        });
    }

    @Override
    public void sureGoodsRequest(long orderId) {
        sendRequest_new("treat/order/receive", order(orderId), ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onUpdateSuccess(entity);
            }
        });
    }

    @Override
    public void submitPostRequest(long shopId, String content, String pics, String score, String orderId) {
        JsonObject json = new JsonObject();
        json.addProperty("shopId", shopId);
        json.addProperty("content", content);
        json.addProperty("pics", pics);//视频地址，或逗号分隔的图片地址
        // score and orderId are sent as strings here, while the other order requests send orderId
        // as a number.
        json.addProperty("score", score);
        json.addProperty("orderId", orderId);
        sendRequest_new("treat/comment/add", json, ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onCommentSuccess(entity);
            }
        });
    }

    @Override
    public void cancelOrderRequest(long orderId) {
        sendRequest_new("treat/order/cancel", order(orderId), ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onCancelOrderSuccess(entity);
            }
        });
    }

    @Override
    public void updateStatusRequest(long orderId, String courierOrderId) {
        // Starts from the shared order body and adds courierOrderId as given. A null value is
        // stored as a JSON null.
        JsonObject json = order(orderId);
        json.addProperty("courierOrderId", courierOrderId);
        sendRequest_new("treat/order/status", json, ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onUpdateSuccess(entity);
            }
        });
    }

    /**
     * Builds a new object on each call, so callers such as updateStatusRequest can add fields
     * without affecting other requests.
     */
    private static JsonObject order(long orderId) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        return json;
    }

    /** 失败统一交给 onFailure */
    private abstract class Callback<T> implements HttpResponseCallBack<T> {
        /**
         * No loading state is shown when a request starts.
         */
        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRequestFailed(String msg, String code) {
            view.onFailure(msg);
        }
    }
}
