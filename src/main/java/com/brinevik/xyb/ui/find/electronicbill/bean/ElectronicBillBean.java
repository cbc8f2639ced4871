/*
 * Holds one bill as read from the list request; being Serializable, it can travel as an Intent or
 * Bundle extra. ElectronicBillAdapter reads the customer, time, clothesState and entryState. The
 * setters let those states, the share flag and the pay way be changed on the same object.
 */
package com.brinevik.xyb.ui.find.electronicbill.bean;

import java.io.Serializable;

/** Electronic clothes bill. */
public class ElectronicBillBean implements Serializable {
    /**
     * 0 means not taken, 1 taken and 2 partly taken, following the adapter's CLOTHES_STATE table.
     */
    private int clothesState;
    private String customerName;
    private String customerMobile;
    private String addTime;
    /**
     * 1 means the bill is already entered into the system.
     */
    private int entryState;
    private int isShare;
    private String orderId;
    private int payWay;

    public int getClothesState() {
        return clothesState;
    }

    public void setClothesState(int clothesState) {
        this.clothesState = clothesState;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getEntryState() {
        return entryState;
    }

    public void setEntryState(int entryState) {
        this.entryState = entryState;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
}
