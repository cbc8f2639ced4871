package com.brinevik.xyb.entity;

/** EventBus event carrying the WeChat openId to bind. */
public class WxIdEntity {
    /**
     * Stays null unless set before the event is posted.
     */
    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
