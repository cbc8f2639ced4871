/*
 * Bundles one goods detail response: the goods, its property groups, the price map, a state, a
 * time range and the favorite flag, all read-only and returned as stored.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.Map;

/** Goods detail shown by ShopDialog; goodsPrice is keyed by the joined spec ids. */
public class GoodsInfoBean {
    private String beginTime;
    private String endTime;
    /**
     * Map.get returns null for any id combination without an entry, so callers must check before
     * reading its prices.
     */
    private Map<String, GoodsPriceBean> goodsPrice;
    private MallGoodsBean mallGoods;
    private PropertyBean property;
    private int state;
    /** 当前用户是否收藏了该商品(1 已收藏) */
    private int isFav;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Map<String, GoodsPriceBean> getGoodsPrice() {
        return goodsPrice;
    }

    public MallGoodsBean getMallGoods() {
        return mallGoods;
    }

    public PropertyBean getProperty() {
        return property;
    }

    public int getState() {
        return state;
    }

    public int getIsFav() {
        return isFav;
    }
}
