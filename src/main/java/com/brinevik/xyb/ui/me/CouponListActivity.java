package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * 我的优惠券
 */
public class CouponListActivity extends BaseActivity {

    private TextView txt_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_text);
        titleBar.setTitleContent("我的优惠券");
        NewHttpRequestManager.getInstance().sendRequest("user/coupon/list", new JsonObject(), JsonObject.class, new HttpResponseCallBack<JsonObject>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(JsonObject data) {
                StringBuilder text = new StringBuilder();
                for (JsonElement e : data.getAsJsonArray("list")) {
                    JsonObject coupon = e.getAsJsonObject();
                    text.append(coupon.get("name").getAsString()).append("  ").append(getString(R.string.yuan_number, coupon.get("money").getAsString()))
                            .append("  有效期至").append(coupon.get("endTime").getAsString()).append('\n');
                }
                txt_content.setText(text.length() == 0 ? "暂无优惠券" : text);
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
