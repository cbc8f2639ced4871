package com.brinevik.xyb.ui.mall.bean;

/** Brand (shop) header of the shop goods list. */
public class BrandBean {
    /**
     * Either field stays null when the data leaves it out.
     */
    private String logoUrl;
    private String name;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }
}
