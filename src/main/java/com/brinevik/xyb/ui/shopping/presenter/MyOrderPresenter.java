/*
 * Implements the order screen's four requests. Each one builds a JSON body and calls
 * sendRequest_new with a Callback whose success hands the result to the matching view method. The
 * shared Callback fills in the empty start hook and sends every failure message to view.onFailure,
 * so the view sees one error path for all requests. The indices passed in for confirm and delete
 * are held by the callbacks and returned untouched.
 */
package com.brinevik.xyb.ui.shopping.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.bean.OrderListEntity;
import com.brinevik.xyb.ui.shopping.contract.MyOrderContract;

/**
 * 我的订单 Presenter
 */
public class MyOrderPresenter extends BaseCommonPresenter<MyOrderContract.View> implements MyOrderContract.Presenter {

    public MyOrderPresenter(MyOrderContract.View view) {
        this.view = view;
    }

    @Override
    public void getListData(int pageNo, int orderState) {
        JsonObject json = new JsonObject();
        json.addProperty("pageNo", pageNo);
        // Orders load 10 per page.
        json.addProperty("pageSize", 10);
        json.addProperty("orderState", orderState);//0 全部
        sendRequest_new("mall/order/list", json, OrderListEntity.class, new Callback<OrderListEntity>() {
            @Override
            public void onRequestSuccess(OrderListEntity entity) {
                view.getListSuccess(entity);
            }
        });
    }

    @Override
    public void SureOrder(String orderId, String orderBrandId, final int position, final int pop) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        json.addProperty("orderBrandId", orderBrandId);
        sendRequest_new("mall/order/receive", json, ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onSuerOrderSuccess(entity, position, pop);
            }
        });
    }

    @Override
    public void DelateOrder(String orderId, final int position) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        sendRequest_new("mall/order/delete", json, ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onDeleteOrderSuccess(entity, position);
            }
        });
    }

    @Override
    public void toPayMoney(String orderId, int payWay) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        json.addProperty("payWay", payWay);//1 支付宝 2 微信 3 银联
        sendRequest_new("mall/order/pay", json, ResultEntity.class, new Callback<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onPayMoneySuccess(entity);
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
