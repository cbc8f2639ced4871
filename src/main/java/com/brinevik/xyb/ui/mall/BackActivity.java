package com.brinevik.xyb.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.ShopCarBean;
import com.brinevik.xyb.util.GsonUtils;

import java.util.List;

/**
 * 商城二级页：type 1 购物车，type 2 客服
 */
public class BackActivity extends BaseActivity {

    private TextView txt_content;

    public static void creat(Context context, int type) {
        context.startActivity(new Intent(context, BackActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_text);
        if (getIntent().getIntExtra("type", 1) != 1) {
            titleBar.setTitleContent("客服");
            return;
        }
        titleBar.setTitleContent("购物车");
        NewHttpRequestManager.getInstance().sendRequest("mall/car/list", new JsonObject(), JsonObject.class, new HttpResponseCallBack<JsonObject>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(JsonObject data) {
                List<ShopCarBean> list = GsonUtils.gosnUtils().getGson().fromJson(data.get("list"), new TypeToken<List<ShopCarBean>>() {
                }.getType());
                StringBuilder text = new StringBuilder();
                for (ShopCarBean bean : list) {
                    text.append(bean.getXybMallGoods().getFullName()).append("  ")
                            .append(getString(R.string.yuan_number, String.valueOf(bean.getXybMallGoods().getSellPrice()))).append(" x").append(bean.getNum()).append('\n');
                }
                txt_content.setText(list.isEmpty() ? "购物车是空的" : text);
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
