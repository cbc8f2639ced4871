package com.brinevik.xyb.ui.mall.bean;

/** One choosable value of a goods specification. */
public class ChildListBean {
    private String propertyName;

    public String getPropertyName() {
        return propertyName;
    }
}
