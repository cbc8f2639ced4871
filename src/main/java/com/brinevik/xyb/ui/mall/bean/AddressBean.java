package com.brinevik.xyb.ui.mall.bean;

/** Delivery address of an order; only its id is read. */
public class AddressBean {
    private String addressId;

    public String getAddressId() {
        return addressId;
    }
}
