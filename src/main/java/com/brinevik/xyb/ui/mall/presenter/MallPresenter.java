/*
 * Loads the mall home page by posting an empty JSON body to mall/index and passing the parsed
 * MallDataBean or the failure message to the view.
 */
package com.brinevik.xyb.ui.mall.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.mall.bean.MallDataBean;
import com.brinevik.xyb.ui.mall.contract.MallContract;

/**
 * 商城首页 Presenter
 */
public class MallPresenter extends BaseCommonPresenter<MallContract.View> implements MallContract.Presenter {

    public MallPresenter(MallContract.View view) {
        this.view = view;
    }

    @Override
    public void getMallData() {
        sendRequest_new("mall/index", new JsonObject(), MallDataBean.class, new HttpResponseCallBack<MallDataBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(MallDataBean bean) {
                view.getDataSuccess(bean);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                // The error code is dropped; only the message reaches the view.
                view.onFailure(msg);
            }
        });
    }
}
