package com.brinevik.xyb.ui.find.bean;

import java.util.List;

/** A page of agent cure shops or orders. */
public class AgmentCureListEntity {
    private int count;
    /**
     * The same page type comes back for shop lists and order lists. list is null when the reply
     * leaves it out.
     */
    private int isShop;
    private List<AgmentCureEntity> list;

    public int getCount() {
        return count;
    }

    public int getIsShop() {
        return isShop;
    }

    public List<AgmentCureEntity> getList() {
        return list;
    }
}
