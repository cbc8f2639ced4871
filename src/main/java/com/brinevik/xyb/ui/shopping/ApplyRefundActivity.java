package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.shopping.adapter.MyOrderAdapter;
import com.brinevik.xyb.ui.shopping.bean.OrderBrandList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 申请退款：显示订单商品(data)，填写原因后为订单(order_id)提交退款
 */
public class ApplyRefundActivity extends BaseActivity {

    private EditText content_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_submit);
        titleBar.setTitleContent("申请退款");
        content_edit.setHint("请填写退款原因");
        StringBuilder text = new StringBuilder();
        for (OrderBrandList brand : (ArrayList<OrderBrandList>) getIntent().getSerializableExtra("data")) {
            text.append(brand.getBrandName()).append('\n').append(MyOrderAdapter.goodsText(this, brand)).append('\n');
        }
        ((TextView) findViewById(R.id.txt_content)).setText(text);
    }

    @Override
    public void initView() {
        content_edit = (EditText) findViewById(R.id.content_edit);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.txt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", getIntent().getStringExtra("order_id"));
        json.addProperty("reason", content_edit.getText().toString().trim());
        NewHttpRequestManager.getInstance().sendRequest("mall/order/refund", json, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                showToast("已提交退款申请");
                entity.setRefrsh("刷新订单列表");
                EventBus.getDefault().post(entity);
                finish();
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }
        });
    }
}
