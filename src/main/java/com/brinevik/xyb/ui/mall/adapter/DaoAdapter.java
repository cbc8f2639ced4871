/*
 * Reuses BottomAdapter's cells and fixes the tap action: the constructor sets an ItemClick that
 * opens NewMallInfoActivity with the tapped goods id under the goodsId extra.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;

import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsBean;

import java.util.List;

/**
 * 商城首页限时特惠的商品(横向)，点击进入商品详情
 */
public class DaoAdapter extends BottomAdapter {

    public DaoAdapter(List<GoodsBean> list, final Context context) {
        super(list, context);
        setItemClick(new ItemClick() {
            @Override
            public void click(String goodsId) {
                context.startActivity(new Intent(context, NewMallInfoActivity.class).putExtra("goodsId", goodsId));
            }
        });
    }
}
