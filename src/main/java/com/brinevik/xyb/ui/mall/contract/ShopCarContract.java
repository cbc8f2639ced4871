/*
 * Cart view and presenter: the presenter loads the list and changes quantity, checked items or
 * deletions, each change reported through the same onChangeSuccess.
 */
package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.ShopCarListBean;

/**
 * 购物车：列表、改数量、勾选、删除
 */
public interface ShopCarContract {
    interface View extends BaseView {
        void getListSuccess(ShopCarListBean bean);

        /** 数量、勾选或删除已保存 */
        void onChangeSuccess();

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getList();

        void changeNum(String cartId, int num);

        void check(String cartIds);

        /**
         * Takes the same cartIds string form as check.
         */
        void delete(String cartIds);
    }
}
