/*
 * Presenter for the shop-info screen that sends two requests through sendRequest_new. One posts an
 * empty JSON body to "receipt/shop/list" to load the shop list. The other posts shopId, shopName,
 * address and mobile to "receipt/shop/edit". Each parsed reply goes to its own view method. Both
 * requests share the inner Callback, so a failure reaches the view's onFailure with only its
 * message.
 */
package com.brinevik.xyb.ui.find.electronicbill.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.InputShopInfoContract;

/**
 * 店铺信息 Presenter
 */
public class InputShopInfoPresenter extends BaseCommonPresenter<InputShopInfoContract.View> implements InputShopInfoContract.Presenter {

    /**
     * The view has to be stored first, because every callback below reports back through it.
     */
    public InputShopInfoPresenter(InputShopInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void getShopInfo() {
        // An empty JsonObject is sent, so the list request carries no filter or paging fields.
        sendRequest_new("receipt/shop/list", new JsonObject(), ShopListInfoEntity.class, new Callback<ShopListInfoEntity>() {
            @Override
            public void onRequestSuccess(ShopListInfoEntity entity) {
                view.OnSuccessShop(entity);
            }
        });
    }

    @Override
    public void editShop(long shopId, String shopName, String address, String mobile) {
        // The edit body holds all four fields. The reply is parsed as a single ShopInfoEntity, not
        // as a list.
        JsonObject json = new JsonObject();
        json.addProperty("shopId", shopId);
        json.addProperty("shopName", shopName);
        json.addProperty("address", address);
        json.addProperty("mobile", mobile);
        sendRequest_new("receipt/shop/edit", json, ShopListInfoEntity.ShopInfoEntity.class, new Callback<ShopListInfoEntity.ShopInfoEntity>() {
            @Override
            public void onRequestSuccess(ShopListInfoEntity.ShopInfoEntity entity) {
                view.OnEditSuccess(entity);
            }
        });
    }

    /** 失败统一交给 onFailure */
    private abstract class Callback<T> implements HttpResponseCallBack<T> {
        /**
         * Nothing happens when a request starts, so each subclass only has to supply
         * onRequestSuccess.
         */
        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRequestFailed(String msg, String code) {
            // The error code is dropped and the view gets the message alone.
            view.onFailure(msg);
        }
    }
}
