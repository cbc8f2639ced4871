package com.brinevik.xyb.ui.shopping.bean;

/** Order id and list position passed to the delete dialog. */
public class IdEntity {
    private String orderId;
    /**
     * Position stored beside orderId so both can be handed over as one object.
     */
    private int position;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
