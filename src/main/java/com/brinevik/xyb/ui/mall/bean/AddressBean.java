package com.brinevik.xyb.ui.mall.bean;

/** Delivery address of an order; shown on the order screen. */
public class AddressBean {
    private String addressId;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    /** 省市区 + 详细地址 */
    public String getFullAddress() {
        return province + city + area + address;
    }
}
