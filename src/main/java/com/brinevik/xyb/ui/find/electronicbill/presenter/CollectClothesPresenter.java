/*
 * Turns the screen's customer and clothes into one JSON body for the current shop and posts it
 * with sendRequest_new; success and failure go straight back to the view.
 */
package com.brinevik.xyb.ui.find.electronicbill.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.electronicbill.contract.CollectClothesContract;

/**
 * 收衣 Presenter：在当前店铺开单
 */
public class CollectClothesPresenter extends BaseCommonPresenter<CollectClothesContract.View> implements CollectClothesContract.Presenter {

    public CollectClothesPresenter(CollectClothesContract.View view) {
        this.view = view;
    }

    @Override
    public void addBill(String customerName, String customerMobile, JsonArray clothes) {
        JsonObject json = new JsonObject();
        // The shop comes from the application object, not from the caller, so the bill is opened
        // for whichever shop XYBApplication holds at call time.
        json.addProperty("shopId", XYBApplication.getInstance().getShopId());
        json.addProperty("customerName", customerName);
        json.addProperty("customerMobile", customerMobile);
        // The array becomes the clothes element of the body: one JsonObject per row, with name,
        // color and flaw keys where they were set.
        json.add("clothes", clothes);
        sendRequest_new("receipt/order/add", json, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.OnAddSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
