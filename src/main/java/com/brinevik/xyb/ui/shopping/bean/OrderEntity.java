/*
 * Carries one order as returned by the server, with its brand parts, for the list and detail
 * screens.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.util.List;

/** Order entry of the order list. */
public class OrderEntity {
    private String orderId;
    private String orderNo;
    private int orderState;//1待付款 2待发货 3待收货 4待评价 5已取消 6退款中
    /**
     * Shown through yuan_number and passed unchanged to the pay click.
     */
    private String payPrice;
    private String createTime;
    /**
     * Drives the unpaid-order countdown in the list; only values above zero start one.
     */
    private long surplusTime;//剩余支付时间(毫秒)
    private List<OrderBrandList> orderBrandList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getSurplusTime() {
        return surplusTime;
    }

    public List<OrderBrandList> getOrderBrandList() {
        return orderBrandList;
    }
}
