/*
 * One invited user with a name, a mobile and an added time, all strings read through getters only.
 */
package com.brinevik.xyb.ui.me.bean;

/** Invited user entry. */
public class InviteListBean {
    private String name;
    private String mobile;
    private String addTime;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddTime() {
        return addTime;
    }
}
