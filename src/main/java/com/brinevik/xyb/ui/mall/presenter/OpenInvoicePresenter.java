/*
 * Fetches the last invoice data by posting an empty JSON body to mall/invoice/last; a parsed
 * InvoiceBean goes to view.onSuccess and a failure message to view.onSubmitFailure.
 */
package com.brinevik.xyb.ui.mall.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;
import com.brinevik.xyb.ui.mall.contract.OpenInvoiceContract;

/**
 * 开发票 Presenter：取用户上次的开票信息
 */
public class OpenInvoicePresenter extends BaseCommonPresenter<OpenInvoiceContract.View> implements OpenInvoiceContract.Presenter {

    public OpenInvoicePresenter(OpenInvoiceContract.View view) {
        this.view = view;
    }

    @Override
    public void getData() {
        sendRequest_new("mall/invoice/last", new JsonObject(), InvoiceBean.class, new HttpResponseCallBack<InvoiceBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(InvoiceBean bean) {
                view.onSuccess(bean);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                // Load failures use the view's submit-failure callback, since the contract has no
                // separate load-failure method; the code is discarded.
                view.onSubmitFailure(msg);
            }
        });
    }
}
