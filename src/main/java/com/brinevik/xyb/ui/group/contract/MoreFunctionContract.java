package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;

public interface MoreFunctionContract {
    interface View extends BaseView {

        //电子单接口
        void OnSuccessShop(ShopListInfoEntity entity);
        /**
         * Receives the failure message and code unchanged from the presenter's failed shop-list
         * request.
         */
        void requestErroe(String msg,String code);
    }

    interface Presenter extends BasePresenter {
        //电子单接口
        void getShopInfo();
    }
}
