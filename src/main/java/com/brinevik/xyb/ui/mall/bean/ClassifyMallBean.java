package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Mall type entry holding its sub types. */
public class ClassifyMallBean {
    /**
     * This stays null when the data has no list, so check before iterating.
     */
    private List<MallListType> list;

    public List<MallListType> getList() {
        return list;
    }
}
