/*
 * Talks to the order endpoints for the order screen: getMallOrder asks the server to calculate an
 * order from the current selections, toPay validates a calculated MallOrderDataBean and submits it
 * for generation, and getYunNo fetches a raw string from a configured URL through OkGo. Results go
 * to the view's success methods and failures to onFailure, except getYunNo errors, which are only
 * logged. toPay takes the caller's pay button and re-enables it whatever the outcome.
 */
package com.brinevik.xyb.ui.mall.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.OrderBean;
import com.brinevik.xyb.ui.mall.bean.CouponData;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;
import com.brinevik.xyb.ui.mall.bean.MallOrderDataBean;
import com.brinevik.xyb.ui.mall.contract.MallOrderContract;

public class MallOrderPresenter extends BaseCommonPresenter<MallOrderContract.View> implements MallOrderContract.Presenter {
    private MallOrderContract.View view;

    public MallOrderPresenter(MallOrderContract.View view) {
        this.view = view;
    }

    @Override
    public void getMallOrder(String goodsList, long addressId, long couponId, double couponPrice, boolean isNeedCard, long fareCouponId, int isbonus) {
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("goodsList", goodsList);
        // addressId and fareCouponId are sent only when nonzero, while discountCard, userCouponId,
        // couponPrice and useBonus are always sent, zero or false included.
        if (addressId != 0) {
            resultJson.addProperty("addressId", addressId);
        }
        if (fareCouponId != 0) {
            resultJson.addProperty("fareCouponId", fareCouponId);
        }
        resultJson.addProperty("discountCard", isNeedCard);
        resultJson.addProperty("userCouponId", couponId);
        resultJson.addProperty("couponPrice", couponPrice);
        resultJson.addProperty("useBonus", isbonus);
        // This overload takes no BaseView, unlike the ones toPay and the list presenter use.
        sendRequest_new("mall/order/calculate", resultJson, MallOrderDataBean.class, new HttpResponseCallBack<MallOrderDataBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MallOrderDataBean result) {
                view.getDataSuccess(result);
            }

            @Override
            public void onRequestFailed(String msg, String errorCode) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void toPay(MallOrderDataBean bean, String goodsList, final TextView payButton, int isbonus, boolean isNeedCard, long fareCouponId, InvoiceBean invoiceBean) {
        // Each early return re-enables payButton so the user can try again; payButton must be
        // non-null on these paths since it is dereferenced without a check.
        if (TextUtils.isEmpty(goodsList)) {
            view.onFailure("商品信息获取失败，请返回后重新提交");
            payButton.setEnabled(true);
            return;
        }
        // The address id is a string that must be non-empty and parse to a nonzero long; a
        // non-numeric id makes Long.parseLong throw NumberFormatException.
        if (bean.getAddress() == null || TextUtils.isEmpty(bean.getAddress().getAddressId()) || Long.parseLong(bean.getAddress().getAddressId()) == 0) {
            view.onFailure("请填写收货地址");
            payButton.setEnabled(true);
            return;
        }
        JsonObject resultJson = new JsonObject();
        CouponData coupon = bean.getCoupon();
        // No coupon, or one without a user coupon id, is sent as userCouponId 0 and couponPrice 0.
        if (coupon == null || TextUtils.isEmpty(coupon.getUserCouponId())) {
            resultJson.addProperty("userCouponId", 0);
            resultJson.addProperty("couponPrice", 0);
        } else {
            resultJson.addProperty("userCouponId", coupon.getUserCouponId());
            resultJson.addProperty("couponPrice", coupon.getMoney());
        }
        // addressId goes out as the string read from the address, payChannel is fixed at 1 and
        // payWay is the bean's isAli, which defaults to 1.
        resultJson.addProperty("addressId", bean.getAddress().getAddressId());
        resultJson.addProperty("payChannel", 1);
        resultJson.addProperty("payWay", bean.getIsAli());
        resultJson.addProperty("goodsList", goodsList);
        // Invoice fields are added only when an invoiceBean is given.
        if (invoiceBean != null) {
            resultJson.addProperty("invoice", invoiceBean.getInvoice());
            resultJson.addProperty("invoiceType", invoiceBean.getInvoiceType());
            resultJson.addProperty("invoiceTitle", invoiceBean.getInvoiceTitle());
            resultJson.addProperty("invoiceNumber", invoiceBean.getInvoiceNumber());
            resultJson.addProperty("invoiceContent", invoiceBean.getInvoiceContent());
        }
        // discountCard is sent only when true, whereas getMallOrder always sends it.
        if (isNeedCard) {
            resultJson.addProperty("discountCard", true);
        }
        if (!TextUtils.isEmpty(bean.getRemark()))
            resultJson.addProperty("remark", bean.getRemark());
        if (fareCouponId != 0)
            resultJson.addProperty("fareCouponId", fareCouponId);
        resultJson.addProperty("useBonus", isbonus);
        sendRequest_new("mall/order/generate", resultJson, view, OrderBean.class, new HttpResponseCallBack<OrderBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(OrderBean orderBean) {
                // isAli is read from the bean when the response arrives, so a change made after
                // submitting shows up here.
                view.getPayInfoSuccess(orderBean, bean.getIsAli());
                if (payButton != null) payButton.setEnabled(true);
            }

            @Override
            public void onRequestFailed(String msg, String errorCode) {
                view.onFailure(msg);
                if (payButton != null) payButton.setEnabled(true);
            }
        });

    }

    @Override
    public void getYunNo() {
        // The URL comes from a string resource through HttpRequestManager; the request is tagged
        // with this presenter and skips OkGo's cache.
        String url = HttpRequestManager.getSettingUrl(R.string.unionpay_tn_url);
        GetRequest request = OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> stringResponse) {
                Log.i("get成功。。", stringResponse.body());
                view.getYunPaySuccess(stringResponse.body());
            }

            @Override
            public void onError(Response<String> response) {
                // On error the body, which may be null, is only logged; the view gets no callback.
                super.onError(response);
                Log.i("get失败。。", String.valueOf(response.body()));
            }
        });
    }
}
