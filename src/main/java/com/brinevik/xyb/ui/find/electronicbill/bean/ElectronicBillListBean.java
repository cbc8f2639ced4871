package com.brinevik.xyb.ui.find.electronicbill.bean;

import java.util.List;

/** A page of electronic bills with the total count. */
public class ElectronicBillListBean {
    /**
     * count is the total across pages; with a page size of 10 it shows when the last page is
     * reached.
     */
    private int count;
    private List<ElectronicBillBean> list;

    public int getCount() {
        return count;
    }

    public List<ElectronicBillBean> getList() {
        return list;
    }
}
