/*
 * Reuses the cancel-order screen for a refund request. After the parent has set up the layout, it
 * swaps in its own submit path, success toast, title and hint, and fills txt_content with each
 * brand name followed by its goods lines.
 */
package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.shopping.adapter.MyOrderAdapter;
import com.brinevik.xyb.ui.shopping.bean.OrderBrandList;

import java.util.ArrayList;

/**
 * 申请退款：显示订单商品(data)，填写原因后为订单(order_id)提交退款
 */
public class ApplyRefundActivity extends CancelOrderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent's onClick reads path and successText only when the button is tapped, so
        // setting them after super.onCreate still takes effect.
        path = "mall/order/refund";
        successText = "已提交退款申请";
        titleBar.setTitleContent("申请退款");
        content_edit.setHint("请填写退款原因");
        StringBuilder text = new StringBuilder();
        // The "data" extra must be present and hold an ArrayList of OrderBrandList, otherwise the
        // cast or the loop fails.
        for (OrderBrandList brand : (ArrayList<OrderBrandList>) getIntent().getSerializableExtra("data")) {
            text.append(brand.getBrandName()).append('\n').append(MyOrderAdapter.goodsText(this, brand)).append('\n');
        }
        ((TextView) findViewById(R.id.txt_content)).setText(text);
    }
}
