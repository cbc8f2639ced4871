/*
 * Loads one order by the "order_id" extra as soon as the screen is created and shows it as a
 * single text block in txt_content. The block holds the order number, state name and creation
 * time, then each brand with its goods lines, then the pay total. The text is built only on
 * success; on failure the message is toasted and the text view keeps what the layout set.
 */
package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.shopping.adapter.MyOrderAdapter;
import com.brinevik.xyb.ui.shopping.bean.OrderBrandList;
import com.brinevik.xyb.ui.shopping.bean.OrderEntity;

/**
 * 订单详情(order_id)
 */
public class OrderDetailActivity extends BaseActivity {

    private TextView txt_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_text);
        titleBar.setTitleContent("订单详情");
        JsonObject json = new JsonObject();
        json.addProperty("orderId", getIntent().getStringExtra("order_id"));
        NewHttpRequestManager.getInstance().sendRequest("mall/order/detail", json, OrderEntity.class, new HttpResponseCallBack<OrderEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(OrderEntity order) {
                // orderState is used directly as the index into MyOrderAdapter.STATES, so a state
                // of 2 shows 待发货.
                StringBuilder text = new StringBuilder("订单号：" + order.getOrderNo() + "\n" + MyOrderAdapter.STATES[order.getOrderState()]
                        + "\n下单时间：" + order.getCreateTime() + "\n");
                for (OrderBrandList brand : order.getOrderBrandList()) {
                    // A blank line comes before each brand, separating it from the header and from
                    // the previous brand.
                    text.append('\n').append(brand.getBrandName()).append('\n').append(MyOrderAdapter.goodsText(OrderDetailActivity.this, brand)).append('\n');
                }
                // The total uses the same yuan_number string resource as the order list rows.
                txt_content.setText(text.append("\n合计：").append(getString(R.string.yuan_number, order.getPayPrice())));
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }
        });
    }

    @Override
    public void initView() {
        txt_content = (TextView) findViewById(R.id.txt_content);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
