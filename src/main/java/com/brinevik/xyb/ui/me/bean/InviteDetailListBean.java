/*
 * Holds invitation counts split into totalInvite, registerInvite, spendInvite and noSpendInvite,
 * together with count, a name and one page of invited users. Missing ints default to 0 and a
 * missing list stays null.
 */
package com.brinevik.xyb.ui.me.bean;

import java.util.List;

/** Invitation counts with a page of invited users. */
public class InviteDetailListBean {
    private int count;
    private List<InviteListBean> list;
    private String name;
    private int noSpendInvite;
    private int registerInvite;
    private int spendInvite;
    private int totalInvite;

    public int getCount() {
        return count;
    }

    public List<InviteListBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getNoSpendInvite() {
        return noSpendInvite;
    }

    public int getRegisterInvite() {
        return registerInvite;
    }

    public int getSpendInvite() {
        return spendInvite;
    }

    public int getTotalInvite() {
        return totalInvite;
    }
}
