/*
 * Loads the list of recharge amounts with an empty JSON body and passes the parsed list, or the
 * failure message, straight to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.RechargeListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.IngotsContract;

/**
 * 元宝充值：充值金额列表
 */
public class IngotsPresenter extends BaseCommonPresenter<IngotsContract.View> implements IngotsContract.Presenter {

    public IngotsPresenter(IngotsContract.View view) {
        this.view = view;
    }

    /**
     * 充值金额列表 请求
     */
    @Override
    public void rechargeRequest() {
        // The body is empty, so no page or filter is sent. This call uses the sendRequest overload
        // without the view argument.
        sendRequest("xyb/xybPrice/lists", new JsonObject(), RechargeListEntity.class, new HttpResponseCallBack<RechargeListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(RechargeListEntity entity) {
                view.onSuccess(entity);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
