/*
 * Lets the invoice view ask for the last invoice data with getData.
 */
package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;

/**
 * 开发票：上次的开票信息
 */
public interface OpenInvoiceContract {
    interface View extends BaseView {
        void onSuccess(InvoiceBean bean);

        /**
         * OpenInvoicePresenter also calls this when loading with getData fails.
         */
        void onSubmitFailure(String error);
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}
