/*
 * The read-only content and desc texts of a red packet answer.
 */
package com.brinevik.xyb.entity;

/** A red packet (coupon) answer. */
public class RedMoneyEntity {
    private String content;
    private String desc;

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }
}
