/*
 * Pairs the bill-opening screen with its presenter: addBill sends the customer and the clothes,
 * and the view hears back through OnAddSuccess, or through onFailure with the message.
 */
package com.brinevik.xyb.ui.find.electronicbill.contract;

import com.google.gson.JsonArray;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 收衣：为顾客开电子取衣单
 */
public interface CollectClothesContract {
    interface View extends BaseView {
        void OnAddSuccess(ResultEntity entity);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        /** clothes: 衣物 [{name, color, flaw}] */
        void addBill(String customerName, String customerMobile, JsonArray clothes);
    }
}
