/*
 * Holds the invitation home data: allMoney and waitMoney as text and one inviteAdv entry, with
 * getters only.
 */
package com.brinevik.xyb.ui.me.bean;

import com.brinevik.xyb.entity.HomeAvdBean;

/** Invitation page data. */
public class InvitationIndexBean {
    private String allMoney;
    private HomeAvdBean inviteAdv;
    private String waitMoney;

    public String getAllMoney() {
        return allMoney;
    }

    public HomeAvdBean getInviteAdv() {
        return inviteAdv;
    }

    public String getWaitMoney() {
        return waitMoney;
    }
}
