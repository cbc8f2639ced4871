/*
 * All four prices are Strings, so callers must parse them before any arithmetic; each getter
 * returns the stored value unchanged, or null if the data left it out.
 */
package com.brinevik.xyb.ui.mall.bean;

/** Prices and picture of one spec combination. */
public class GoodsPriceBean {
    private String activePrice;
    private String memberPrice;
    private String sellPrice;
    private String specialPrice;
    private String thumbUrl;

    public String getActivePrice() {
        return activePrice;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
