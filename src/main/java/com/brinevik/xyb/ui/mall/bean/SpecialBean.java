/*
 * Holds a special's text, a goods list and two time strings, endTime and newDate, which are kept
 * raw with no parsing here.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Limited-time special of the mall home page. */
public class SpecialBean {
    private String content;
    private String endTime;
    private List<GoodsBean> goods;
    private String newDate;

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getNewDate() {
        return newDate;
    }
}
