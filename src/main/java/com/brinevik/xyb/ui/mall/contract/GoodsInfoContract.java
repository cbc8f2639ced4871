/*
 * Pairs the goods detail view with its presenter: each presenter call ends in one matching success
 * callback or in onFailure.
 */
package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.GoodsInfoBean;

/**
 * 商品详情：详情、加入购物车、收藏
 */
public interface GoodsInfoContract {
    interface View extends BaseView {
        void getDataSuccess(GoodsInfoBean bean);

        void addCarSuccess();

        /**
         * Receives the same isFav that was passed to collectGoods.
         */
        void collectSuccess(boolean isFav);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getGoodsInfo(String goodsId);

        /**
         * brandId is an int here, while MallGoodsBean.getBrandId returns a String.
         */
        void addShoppingCar(String goodsId, int brandId, String propertyIds, int num);

        /** isFav true 收藏，false 取消收藏 */
        void collectGoods(String goodsId, boolean isFav);
    }
}
