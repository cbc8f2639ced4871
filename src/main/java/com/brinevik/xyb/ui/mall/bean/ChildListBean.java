package com.brinevik.xyb.ui.mall.bean;

/** One choosable value of a goods specification. */
public class ChildListBean {
    /**
     * AddShopCarAdapter uses -1 for an unchosen group, so a real propertyId of -1 would read as no
     * choice.
     */
    private int propertyId;
    private String propertyName;

    public int getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
