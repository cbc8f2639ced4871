/*
 * One goods hit in a search: id, full name, description, price string, thumbnail and a list of key
 * strings; SearchListBean wraps a list of these in mallGoodsList.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Goods in the search results. */
public class SeaechMallListBean {
    private String desc;
    private String fullName;
    private String goodsId;
    private List<String> keys;
    private String sellPrice;
    private String thumbUrl;

    public String getDesc() {
        return desc;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public List<String> getKeys() {
        return keys;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
