/*
 * A name and desc pair with getters and setters, so callers can build entries in code as well as
 * read loaded ones.
 */
package com.brinevik.xyb.ui.me.bean;

/** Member privilege, also used for tip texts. */
public class VipListBean {
    private String desc;
    private String name;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
