/*
 * Read-only group of GoodsBean tiles; num is stored on its own and is not derived from the size of
 * goods here.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Goods group of the mall home page. */
public class GoodsTypeListBean {
    private List<GoodsBean> goods;
    private String name;
    private int num;
    private String recommendId;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getRecommendId() {
        return recommendId;
    }
}
