/*
 * Carries one page of invitation bonus data: money totals kept as strings, a count, a name and
 * that page's entries. It has no setters, so values are only read here.
 */
package com.brinevik.xyb.ui.me.bean;

import java.util.List;

/** Invitation bonus summary with a page of bonus entries. */
public class InviteBonusBean {
    private String allMoney;
    /**
     * Separate from the size of list and defaults to 0 when missing.
     */
    private int count;
    private String extractMoney;
    /**
     * Entries of the current page only; null when never filled.
     */
    private List<InviteBonusListBean> list;
    private String monthMoney;
    private String name;
    private String waitMoney;

    public String getAllMoney() {
        return allMoney;
    }

    public int getCount() {
        return count;
    }

    public String getExtractMoney() {
        return extractMoney;
    }

    public List<InviteBonusListBean> getList() {
        return list;
    }

    public String getMonthMoney() {
        return monthMoney;
    }

    public String getName() {
        return name;
    }

    public String getWaitMoney() {
        return waitMoney;
    }
}
