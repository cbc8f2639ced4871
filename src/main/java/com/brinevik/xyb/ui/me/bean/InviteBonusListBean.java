/*
 * One bonus entry with a name, an amount and an added time, all strings read through getters only.
 */
package com.brinevik.xyb.ui.me.bean;

/** Invitation bonus entry. */
public class InviteBonusListBean {
    private String name;
    private String money;
    private String addTime;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getAddTime() {
        return addTime;
    }
}
