/*
 * MVP contract for the detail screen shared by shops and orders. Each presenter action has a
 * matching view callback. Confirming receipt and the merchant's status update both report through
 * onUpdateSuccess. Collecting and cancelling a collection both report through
 * onCollectPostSuccess, and every failure reports through onFailure.
 */
package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;

/**
 * 救治详情：代理商详情(type 1)或救治订单(type 2)
 */
public interface IAgmentCureContract {
    interface View extends BaseView {
        void onDetailonSuccess(AgmentCureEntity entity);

        //0 取消收藏，否则为收藏 id
        void onCollectPostSuccess(long res);

        //确认收货、商户改状态
        void onUpdateSuccess(ResultEntity entity);

        void onCommentSuccess(ResultEntity entity);

        void onCancelOrderSuccess(ResultEntity entity);

        /**
         * Receives the server's message for a failure in any of the presenter's requests.
         */
        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void detailRequest(int type, long id);

        void collectPostRequest(long shopId, int type);

        /**
         * Takes the favourite id that onCollectPostSuccess delivered, not the shop id.
         */
        void cancelCollectPostRequest(long favId);

        void sureGoodsRequest(long orderId);

        void submitPostRequest(long shopId, String content, String pics, String score, String orderId);

        void cancelOrderRequest(long orderId);

        //商户：收到衣物，或填写寄回的快递单号
        void updateStatusRequest(long orderId, String courierOrderId);
    }
}
