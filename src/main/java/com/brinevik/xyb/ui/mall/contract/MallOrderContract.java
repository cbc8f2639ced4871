/*
 * Declares the order screen's contract: the presenter recalculates an order, generates it for
 * payment and fetches a value from a configured URL, and the view receives the result of each or a
 * failure message.
 */
package com.brinevik.xyb.ui.mall.contract;

import android.widget.TextView;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.OrderBean;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;
import com.brinevik.xyb.ui.mall.bean.MallOrderDataBean;

public interface MallOrderContract {
    interface View extends BaseView {
        void getDataSuccess(MallOrderDataBean result);

        void getPayInfoSuccess(OrderBean result, int isAli);

        void getYunPaySuccess(String result);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getMallOrder(String goodsList, long addressId, long couponId, double couponPrice, boolean isNeedCard, long fareCouponId, int isbonus);

        /**
         * payButton is re-enabled by the implementation on each outcome.
         */
        void toPay(MallOrderDataBean bean, String goodsList, TextView payButton, int useBonus, boolean discountCard, long fareCouponId, InvoiceBean invoiceBean);

        void getYunNo();
    }
}
