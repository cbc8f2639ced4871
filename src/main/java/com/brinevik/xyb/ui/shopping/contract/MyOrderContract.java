/*
 * Pairs the order list screen with its presenter. Each Presenter request has a matching View
 * success callback, and failures report through onFailure.
 */
package com.brinevik.xyb.ui.shopping.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.shopping.bean.OrderListEntity;

/**
 * 我的订单：列表、确认收货、删除、再次支付
 */
public interface MyOrderContract {
    interface View extends BaseView {
        void getListSuccess(OrderListEntity entity);

        void onDeleteOrderSuccess(ResultEntity entity, int position);

        /**
         * position and pop come back unchanged from SureOrder, so the view can find the order and
         * the brand it confirmed.
         */
        void onSuerOrderSuccess(ResultEntity entity, int position, int pop);

        void onPayMoneySuccess(ResultEntity entity);

        void onFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void getListData(int pageNo, int orderState);

        void SureOrder(String orderId, String orderBrandId, int position, int pop);

        void DelateOrder(String orderId, int position);

        void toPayMoney(String orderId, int payWay);
    }
}
