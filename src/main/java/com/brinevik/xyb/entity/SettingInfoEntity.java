/*
 * Settings page data: read-only about-us and agreement urls, and the message push flag, which also
 * has a setter.
 */
package com.brinevik.xyb.entity;

/** Settings page data. */
public class SettingInfoEntity {
    private String aboutUsUrl;
    private String userAgreementUrl;
    private boolean msgPushFlag;

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public boolean isMsgPushFlag() {
        return msgPushFlag;
    }

    public void setMsgPushFlag(boolean msgPushFlag) {
        this.msgPushFlag = msgPushFlag;
    }
}
