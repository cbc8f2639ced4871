package com.brinevik.xyb.ui.find.bean;

/** Result of generating a mall order: its id and the pay parameters (body). */
public class OrderBean {
    private String orderId;
    /**
     * body is kept as an opaque string and is not parsed here.
     */
    private String body;

    public String getOrderId() {
        return orderId;
    }

    public String getBody() {
        return body;
    }
}
