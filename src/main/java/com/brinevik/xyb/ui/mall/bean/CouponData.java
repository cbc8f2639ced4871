/*
 * The coupon amount is kept as a String, not a number, next to the user coupon id.
 */
package com.brinevik.xyb.ui.mall.bean;

/** Coupon chosen for an order. */
public class CouponData {
    private String money;
    private String userCouponId;

    public String getMoney() {
        return money;
    }

    public String getUserCouponId() {
        return userCouponId;
    }
}
