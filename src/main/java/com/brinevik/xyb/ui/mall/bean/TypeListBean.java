package com.brinevik.xyb.ui.mall.bean;

/** Goods type of the mall home page; realType 1 list, 2 shop list. */
public class TypeListBean {
    private String iconUrl;
    private String name;
    /**
     * Per the class note, 1 opens a list and 2 a shop list. Any other value, including 0 when the
     * key is missing, matches neither.
     */
    private int realType;
    private String typeId;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public int getRealType() {
        return realType;
    }

    public String getTypeId() {
        return typeId;
    }
}
