/*
 * Builds and pays a mall order. onCreate turns the "goods_list_bean" JSON into a text summary and
 * sends the "goods_list" string to the presenter through calculate. Each result arrives in
 * getDataSuccess, becomes the current bean and fills the price views. Address and coupon picks
 * come back from other screens as EventBus events. Those, and taps on the member-card or bonus
 * switch, rerun calculate with the bean's current values. Submitting asks for a pay type, and
 * getPayInfoSuccess hands the payment body to Alipay, WeChat or UnionPay. Finished payments open
 * my orders.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AliPayResult;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.ShippingListAddressActivity;
import com.brinevik.xyb.ui.find.bean.OrderBean;
import com.brinevik.xyb.ui.mall.bean.AddressBean;
import com.brinevik.xyb.ui.mall.bean.CouponData;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;
import com.brinevik.xyb.ui.mall.bean.MallOrderDataBean;
import com.brinevik.xyb.ui.mall.bean.ShopCarBean;
import com.brinevik.xyb.ui.mall.contract.MallOrderContract;
import com.brinevik.xyb.ui.mall.presenter.MallOrderPresenter;
import com.brinevik.xyb.ui.me.CouponListActivity;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.view.MyDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 确认订单(goods_list_bean 显示的商品, goods_list 下单的商品)：收货地址先用服务端给的默认地址，点地址行到收货地址列表另选；可开发票；
 * 会员卡(会员)、奖励金(有余额时)开关和优惠券(点优惠券行到我的优惠券里选)都重新计算，服务端给的运费券随之带上；
 * 提交时选支付方式(1 支付宝 2 微信 3 银联)；支付结束后到我的订单
 */
public class MallOrderActivity extends BaseActivity<MallOrderPresenter> implements MallOrderContract.View {

    private TextView txt_address, txt_goods, txt_total, txt_fare, txt_coupon, txt_invoice, txt_pay, txt_submit;
    private Switch switch_card, switch_bonus;
    /**
     * The "goods_list" extra as given, passed unchanged to every calculation and to toPay.
     */
    private String goodsList;
    /**
     * The last server calculation. It is null until the first getDataSuccess, and it supplies the
     * address, coupon and fare coupon reused by later recalculations.
     */
    private MallOrderDataBean bean;
    /**
     * Null until OpenInvoiceActivity posts an invoice. It goes to toPay either way and is sent
     * back to OpenInvoiceActivity as the openInviceData extra.
     */
    private InvoiceBean invoiceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order);
        createPresenter(new MallOrderPresenter(this));
        // Receives the address, coupon and invoice events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        List<ShopCarBean> goods = GsonUtils.gosnUtils().getGson().fromJson(getIntent().getStringExtra("goods_list_bean"),
                new TypeToken<List<ShopCarBean>>() {
                }.getType());
        StringBuilder text = new StringBuilder();
        // Each goods item becomes one line: full name, spec text, then the quantity. For example,
        // a quantity of 2 ends the line with "  x2".
        for (ShopCarBean car : goods) {
            text.append(car.getXybMallGoods().getFullName()).append(' ').append(car.getList().getList())
                    .append("  x").append(car.getNum()).append('\n');
        }
        // trim drops the newline after the last goods line.
        txt_goods.setText(text.toString().trim());
        goodsList = getIntent().getStringExtra("goods_list");
        // The first calculation has address id 0 and no coupon; because bean is still null, the
        // fare coupon id is 0 as well.
        calculate(0, null);
    }

    /** 按地址、优惠券、会员卡和奖励金开关、上次结果里的运费券重新计算 */
    private void calculate(long addressId, CouponData coupon) {
        // A null coupon sends id 0 and money 0. Otherwise both are parsed from strings, so
        // userCouponId "15" and money "10.5" become 15 and 10.5. The card switch is sent as a
        // boolean and the bonus switch as 1 or 0.
        presenter.getMallOrder(goodsList, addressId, coupon == null ? 0 : Long.parseLong(coupon.getUserCouponId()),
                coupon == null ? 0 : Double.parseDouble(coupon.getMoney()), switch_card.isChecked(),
                bean == null ? 0 : bean.getFareCouponId(), switch_bonus.isChecked() ? 1 : 0);
    }

    @Override
    public void initView() {
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_goods = (TextView) findViewById(R.id.txt_goods);
        txt_total = (TextView) findViewById(R.id.txt_total);
        txt_fare = (TextView) findViewById(R.id.txt_fare);
        txt_coupon = (TextView) findViewById(R.id.txt_coupon);
        switch_card = (Switch) findViewById(R.id.switch_card);
        switch_bonus = (Switch) findViewById(R.id.switch_bonus);
        txt_invoice = (TextView) findViewById(R.id.txt_invoice);
        txt_pay = (TextView) findViewById(R.id.txt_pay);
        txt_submit = (TextView) findViewById(R.id.txt_submit);
    }

    @Override
    public void bindEvent() {
        txt_address.setOnClickListener(this);
        txt_coupon.setOnClickListener(this);
        switch_card.setOnClickListener(this);
        switch_bonus.setOnClickListener(this);
        txt_invoice.setOnClickListener(this);
        txt_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_address:
                startActivity(new Intent(this, ShippingListAddressActivity.class).putExtra("choose", true));
                break;
            case R.id.txt_coupon:
                startActivity(new Intent(this, CouponListActivity.class).putExtra("choose", true));
                break;
            case R.id.switch_card:
            case R.id.switch_bonus:
                // Both switches share one recalculation that keeps the current address and coupon.
                // The switch states are read inside calculate, after the click has already toggled
                // them.
                calculate(bean.getAddressId(), bean.getCoupon());
                break;
            case R.id.txt_invoice:
                startActivity(new Intent(this, OpenInvoiceActivity.class).putExtra("openInviceData", invoiceBean));
                break;
            case R.id.txt_submit:
                // The dialog shows the payable price from the last calculation and returns the
                // chosen type as a string.
                mDialog.choosePayWayDialog(true, bean.getPayPrice(), new MyDialog.Dialogvalue<String>() {
                    @Override
                    public void ensure(String type) {
                        // The pay type (1 Alipay, 2 WeChat, 3 UnionPay) is stored on the bean that
                        // toPay receives.
                        bean.setIsAli(Integer.parseInt(type));
                        // Disabled so the order cannot be submitted twice while the request runs;
                        // getDataSuccess enables it again.
                        txt_submit.setEnabled(false);
                        presenter.toPay(bean, goodsList, txt_submit, switch_bonus.isChecked() ? 1 : 0, switch_card.isChecked(), bean.getFareCouponId(), invoiceBean);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
        }
    }

    @Override
    public void getDataSuccess(MallOrderDataBean result) {
        // Every recalculation replaces the bean, so later recalculations and the payment use the
        // newest server values.
        bean = result;
        AddressBean address = result.getAddress();
        // With no address, the row shows a prompt to fill one in.
        txt_address.setText(address == null ? "请填写收货地址" : address.getName() + "  " + address.getMobile() + "\n" + address.getFullAddress());
        txt_total.setText(getString(R.string.yuan_number, result.getTotalPrice()));
        txt_fare.setText(getString(R.string.yuan_number, result.getUseFarePrice()));
        txt_coupon.setText("优惠券：" + (result.getCoupon() == null ? "不使用" : "-" + getString(R.string.yuan_number, result.getCoupon().getMoney())));
        switch_card.setVisibility(result.isVip() ? View.VISIBLE : View.GONE);
        // The bonus string is parsed, and the switch appears only when the value is above 0.
        switch_bonus.setVisibility(Double.parseDouble(result.getBonus()) > 0 ? View.VISIBLE : View.GONE);
        switch_bonus.setText("使用奖励金（" + getString(R.string.yuan_number, result.getBonus()) + "）");
        txt_pay.setText(getString(R.string.yuan_number, result.getPayPrice()));
        txt_submit.setEnabled(true);
    }

    /** ShippingListAddressActivity 选的收货地址：按它重新计算 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddress(AddressBean address) {
        // The address id arrives as a string and is parsed. The coupon already applied is kept, or
        // none if no calculation has finished yet.
        calculate(Long.parseLong(address.getAddressId()), bean == null ? null : bean.getCoupon());
    }

    /** CouponListActivity 选的优惠券：按它重新计算 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoupon(CouponData coupon) {
        // The address from the last calculation is kept, or 0 if none has finished yet.
        calculate(bean == null ? 0 : bean.getAddressId(), coupon);
    }

    /** OpenInvoiceActivity 填好的发票信息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoice(InvoiceBean invoice) {
        invoiceBean = invoice;
        // The row shows the invoice flag, type and title, separated by single spaces.
        txt_invoice.setText(invoice.getInvoice() + " " + invoice.getInvoiceType() + " " + invoice.getInvoiceTitle());
    }

    @Override
    public void getPayInfoSuccess(OrderBean result, int isAli) {
        if (isAli == 3) {
            // UnionPay needs one more request for a transaction number; getYunPaySuccess then
            // starts the payment.
            presenter.getYunNo();
        } else if (isAli == 2) {
            try {
                // The WeChat body is a JSON string. A missing key makes getString throw, which is
                // reported as a parse failure.
                JSONObject json = new JSONObject(result.getBody());
                PayReq request = new PayReq();
                request.appId = json.getString("appid");
                request.partnerId = json.getString("partnerid");
                request.prepayId = json.getString("prepayid");
                request.packageValue = json.getString("package");
                request.nonceStr = json.getString("noncestr");
                request.timeStamp = json.getString("timestamp");
                request.sign = json.getString("sign");
                //结果由 WXPayEntryActivity 发给我的订单
                if (!WXAPIFactory.createWXAPI(getApplicationContext(), request.appId, false).sendReq(request)) {
                    showToast("支付失败");
                }
            } catch (JSONException e) {
                showToast("数据解析失败");
            }
            // The screen moves to my orders right away on the pending-payment tab, whether or not
            // the request was sent.
            toOrders(false);
        } else {
            // Any type other than 2 or 3, including 1, is paid through Alipay.
            final String body = result.getBody();
            // PayTask.pay blocks until the payment ends, so it runs on a new thread, and the
            // result is brought back with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String status = new AliPayResult(new PayTask(MallOrderActivity.this).pay(body, true)).getResultStatus();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "9000" shows success, "8000" shows that the result is being
                            // confirmed, and anything else shows failure. Only "9000" counts as
                            // paid, so "8000" still opens the pending-payment tab.
                            showToast(TextUtils.equals(status, "9000") ? "支付成功" : TextUtils.equals(status, "8000") ? "支付结果确认中" : "支付失败");
                            toOrders(TextUtils.equals(status, "9000"));
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void getYunPaySuccess(String result) {
        // The UnionPay SDK reports the result through onActivityResult.
        UPPayAssistEx.startPay(this, null, null, result, "01");
    }

    /*
     * 银联支付回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data there is no result to read, so the screen stays open and no toast is shown.
        if (data == null) {
            return;
        }
        // "pay_result" is compared with "success" ignoring case; any other value, including null,
        // counts as not paid.
        boolean paid = "success".equalsIgnoreCase(data.getStringExtra("pay_result"));
        showToast(paid ? "支付成功" : "支付失败");
        toOrders(paid);
    }

    /** 到我的订单：已付款看待发货，否则看待付款 */
    private void toOrders(boolean paid) {
        // order_status 2 opens the tab for paid orders and 1 the tab for unpaid ones.
        startActivity(new Intent(this, MyOrderActivity.class).putExtra("order_status", paid ? 2 : 1));
        finish();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
