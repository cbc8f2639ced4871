package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** A page of mall goods with the total count. */
public class MallListBean {
    /**
     * count is the total across all pages, so it can be larger than list.size().
     */
    private int count;
    private List<MallBean> list;

    public int getCount() {
        return count;
    }

    public List<MallBean> getList() {
        return list;
    }
}
