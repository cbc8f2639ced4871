/*
 * Holds one page of the order list response: the orders, plus an optional ad entry and a remind
 * message text.
 */
package com.brinevik.xyb.ui.shopping.bean;

import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

import java.util.List;

/** A page of orders with the ad and the remind message. */
public class OrderListEntity {
    /**
     * Same type that the order adapter shows as its top ad row when one is set.
     */
    private HttpDialogBean adv;
    private int count;
    private List<OrderEntity> list;
    private RemindBean remind;

    public HttpDialogBean getAdv() {
        return adv;
    }

    public int getCount() {
        return count;
    }

    public List<OrderEntity> getList() {
        return list;
    }

    public RemindBean getRemind() {
        return remind;
    }

    public static class RemindBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
