package com.brinevik.xyb.ui.find.bean;

/** Clothing entry of the add clothing info screen. */
public class ClothingInfoEntity {
    //衣物名称
    private String name;
    //问题描述
    private String desc;

    /**
     * A blank entry added from the add row keeps null name and desc until someone types into it.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
