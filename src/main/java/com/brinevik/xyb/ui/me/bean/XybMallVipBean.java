/*
 * The user's mall level with endScore, icon, level and name, all held as strings, so numeric use
 * needs parsing first.
 */
package com.brinevik.xyb.ui.me.bean;

/** Mall member level of the user. */
public class XybMallVipBean {
    private String endScore;
    private String icon;
    private String level;
    private String name;

    public String getEndScore() {
        return endScore;
    }

    public String getIcon() {
        return icon;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
