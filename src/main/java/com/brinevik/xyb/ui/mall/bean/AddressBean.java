package com.brinevik.xyb.ui.mall.bean;

import java.io.Serializable;

/** Delivery address of an order; shown on the order screen, listed and edited in the me tab's address screens. */
public class AddressBean implements Serializable {
    private String addressId;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private int isDefault;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /** 省市区 + 详细地址 */
    public String getFullAddress() {
        // The parts are joined with no separator, and a null part prints as "null".
        return province + city + area + address;
    }
}
