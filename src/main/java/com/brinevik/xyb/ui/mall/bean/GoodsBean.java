/*
 * Read-only tile data filled by reflection; sellPrice is a double while every other field, goodsId
 * and isVideo included, is a String. BottomAdapter reads thumbUrl, fullName, sellPrice and goodsId
 * from it.
 */
package com.brinevik.xyb.ui.mall.bean;

/** Goods tile of the mall home page and the cart recommendations. */
public class GoodsBean {
    private String activeLogo;
    private String desc;
    private String fullName;
    private String goodsId;
    private String isVideo;
    private double sellPrice;
    private String specification;
    private String thumbUrl;

    public String getActiveLogo() {
        return activeLogo;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public String getSpecification() {
        return specification;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
