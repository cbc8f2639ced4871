/*
 * Builds the bill list query for XYBApplication's current shop and the entry request for one
 * order, and sends both with sendRequest_new. The inner Callback class supplies the start and
 * failure handling, so each request only defines its success path, which forwards the parsed
 * result to the view.
 */
package com.brinevik.xyb.ui.find.electronicbill.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillListBean;
import com.brinevik.xyb.ui.find.electronicbill.contract.ElectronicBillContract;

/**
 * 电子取衣单列表 Presenter(当前店铺 XYBApplication.getShopId())
 */
public class ElectronicBillPresenter extends BaseCommonPresenter<ElectronicBillContract.View> implements ElectronicBillContract.Presenter {

    public ElectronicBillPresenter(ElectronicBillContract.View view) {
        this.view = view;
    }

    @Override
    public void getDataList(int pageNo, int clothesStat, int entryState, String condition) {
        JsonObject json = new JsonObject();
        json.addProperty("shopId", XYBApplication.getInstance().getShopId());
        json.addProperty("pageNo", pageNo);
        // Pages hold 10 bills; -1 in clothesState or entryState drops that filter, and condition
        // is sent as given.
        json.addProperty("pageSize", 10);
        json.addProperty("clothesState", clothesStat);
        json.addProperty("entryState", entryState);
        json.addProperty("condition", condition);
        sendRequest_new("receipt/order/list", json, ElectronicBillListBean.class, new Callback<ElectronicBillListBean>() {
            @Override
            public void onRequestSuccess(ElectronicBillListBean entity) {
                view.OnSuccess(entity);
            }
        });
    }

    //录入系统
    @Override
    public void upData(String orderId, final int position) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        sendRequest_new("receipt/order/entry", json, ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // The position is passed back untouched, so the view can update just that row.
                view.OnUpdateSuccess(entity, position);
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
