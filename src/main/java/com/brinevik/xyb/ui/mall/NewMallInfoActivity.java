package com.brinevik.xyb.ui.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsInfoBean;
import com.brinevik.xyb.ui.mall.bean.MallGoodsBean;

/**
 * 商品详情(goodsId)
 */
public class NewMallInfoActivity extends BaseActivity {

    private TextView txt_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_text);
        titleBar.setTitleContent("商品详情");
        JsonObject json = new JsonObject();
        json.addProperty("goodsId", getIntent().getStringExtra("goodsId"));
        NewHttpRequestManager.getInstance().sendRequest("mall/goods/detail", json, GoodsInfoBean.class, new HttpResponseCallBack<GoodsInfoBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(GoodsInfoBean bean) {
                MallGoodsBean goods = bean.getMallGoods();
                txt_content.setText(goods.getFullName() + "\n" + goods.getSpecification() + "\n" + getString(R.string.yuan_number, goods.getSellPrice()));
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
