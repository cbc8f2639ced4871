package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Specifications of a goods. */
public class PropertyBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
    }
}
