/*
 * Loads the cart list and saves quantity, checked and delete changes. The three changes only build
 * their JSON body and hand it with a path to change, which shares one callback: success calls
 * onChangeSuccess without saying which change it was, so the view cannot tell from the callback
 * which one finished, and any failure calls onFailure.
 */
package com.brinevik.xyb.ui.mall.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.mall.bean.ShopCarListBean;
import com.brinevik.xyb.ui.mall.contract.ShopCarContract;

/**
 * 购物车 Presenter
 */
public class ShopCarPresenter extends BaseCommonPresenter<ShopCarContract.View> implements ShopCarContract.Presenter {

    public ShopCarPresenter(ShopCarContract.View view) {
        this.view = view;
    }

    @Override
    public void getList() {
        // Posts an empty body; the whole ShopCarListBean is passed on unchanged.
        sendRequest_new("mall/car/list", new JsonObject(), ShopCarListBean.class, new HttpResponseCallBack<ShopCarListBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ShopCarListBean bean) {
                view.getListSuccess(bean);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void changeNum(String cartId, int num) {
        JsonObject json = new JsonObject();
        json.addProperty("cartId", cartId);
        json.addProperty("num", num);
        // For example changeNum("12", 3) posts {"cartId":"12","num":3} to mall/car/count; num goes
        // as a JSON number.
        change("mall/car/count", json);
    }

    @Override
    public void check(String cartIds) {
        JsonObject json = new JsonObject();
        json.addProperty("cartIds", cartIds);//选中的购物车id，逗号分隔
        change("mall/car/check", json);
    }

    @Override
    public void delete(String cartIds) {
        JsonObject json = new JsonObject();
        json.addProperty("cartIds", cartIds);
        change("mall/car/delete", json);
    }

    /**
     * Posts json to path and reads the reply as ResultEntity without checking its content;
     * reaching onRequestSuccess counts as saved.
     */
    private void change(String path, JsonObject json) {
        sendRequest_new(path, json, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onChangeSuccess();
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
