/*
 * Shows a reason box. On submit it posts the order id from the "order_id" extra, with the trimmed
 * reason, to path. On success it toasts successText, broadcasts the result through EventBus with a
 * refresh marker and closes the screen. A failure only toasts the server message and leaves the
 * screen open. Subclasses change path and successText to reuse the same flow.
 */
package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消订单(order_id)：填写原因后提交，订单列表随之刷新
 */
public class CancelOrderActivity extends BaseActivity {

    /**
     * Set in initView; onCreate uses it right after setContentView, so it must be bound by then.
     */
    protected EditText content_edit;
    /**
     * 提交的接口和成功提示；申请退款页换成自己的
     */
    protected String path = "mall/order/cancel";
    protected String successText = "订单已取消";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_submit);
        titleBar.setTitleContent("取消订单");
        content_edit.setHint("请填写取消原因");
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
        // An empty reason is still sent, as an empty string after trim.
        json.addProperty("reason", content_edit.getText().toString().trim());
        NewHttpRequestManager.getInstance().sendRequest(path, json, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                showToast(successText);
                // Subscribers to ResultEntity events can use this marker to tell that the order
                // list should reload.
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
