/*
 * Holds goodsId, property ids and quantity for an order line; with setters only and no getters,
 * its values can only be read reflectively, such as when serialised.
 */
package com.brinevik.xyb.ui.mall.bean;

/** Goods line sent when ordering. */
public class ToOrderBean {
    private String goodsId;
    private String goodsPropertyIds;
    private int num;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsPropertyIds(String goodsPropertyIds) {
        this.goodsPropertyIds = goodsPropertyIds;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
