/*
 * InputShopInfoActivity calls getShopInfo on start and editShop on save; it reads the first shop
 * passed to OnSuccessShop and stores the shop passed to OnEditSuccess.
 */
package com.brinevik.xyb.ui.find.electronicbill.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;

/**
 * 店铺信息：读取、填写(开通电子取衣单)
 */
public interface InputShopInfoContract {
    interface View extends BaseView {
        void OnSuccessShop(ShopListInfoEntity entity);

        void OnEditSuccess(ShopListInfoEntity.ShopInfoEntity entity);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getShopInfo();

        /** shopId 为 0 时新建店铺 */
        void editShop(long shopId, String shopName, String address, String mobile);
    }
}
