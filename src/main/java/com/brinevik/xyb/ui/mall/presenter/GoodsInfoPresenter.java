/*
 * Sends the goods detail, add-to-cart and favourite requests as JSON bodies through
 * sendRequest_new and forwards each result to the view. Every callback extends the private
 * Callback class, so failures from all three requests reach view.onFailure and each call only
 * supplies its success step. The view is stored once in the constructor and used from every
 * callback.
 */
package com.brinevik.xyb.ui.mall.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.mall.bean.GoodsInfoBean;
import com.brinevik.xyb.ui.mall.contract.GoodsInfoContract;

/**
 * 商品详情 Presenter
 */
public class GoodsInfoPresenter extends BaseCommonPresenter<GoodsInfoContract.View> implements GoodsInfoContract.Presenter {

    public GoodsInfoPresenter(GoodsInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void getGoodsInfo(String goodsId) {
        JsonObject json = new JsonObject();
        json.addProperty("goodsId", goodsId);
        // On success the parsed GoodsInfoBean goes straight to the view unchanged.
        sendRequest_new("mall/goods/detail", json, GoodsInfoBean.class, new Callback<GoodsInfoBean>() {
            @Override
            public void onRequestSuccess(GoodsInfoBean bean) {
                view.getDataSuccess(bean);
            }
        });
    }

    @Override
    public void addShoppingCar(String goodsId, int brandId, String propertyIds, int num) {
        JsonObject json = new JsonObject();
        json.addProperty("goodsId", goodsId);
        json.addProperty("brandId", brandId);
        json.addProperty("goodsPropertyIds", propertyIds);//无规格时为空
        json.addProperty("num", num);
        // The ResultEntity body is not inspected; reaching onRequestSuccess is enough to report
        // the add.
        sendRequest_new("mall/car/add", json, ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.addCarSuccess();
            }
        });
    }

    @Override
    public void collectGoods(String goodsId, final boolean isFav) {
        JsonObject json = new JsonObject();
        json.addProperty("goodsId", goodsId);
        // isFav picks the path: true posts to mall/goods/fav/add, false to mall/goods/fav/del,
        // both with only goodsId; isFav is final so the callback can report it back.
        sendRequest_new(isFav ? "mall/goods/fav/add" : "mall/goods/fav/del", json, ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.collectSuccess(isFav);
            }
        });
    }

    /** 失败统一交给 onFailure */
    private abstract class Callback<T> implements HttpResponseCallBack<T> {
        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRequestFailed(String msg, String code) {
            view.onFailure(msg);
        }
    }
}
