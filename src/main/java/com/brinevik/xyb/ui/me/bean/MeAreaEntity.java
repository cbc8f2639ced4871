package com.brinevik.xyb.ui.me.bean;

/** Area (county) of the address picker. */
public class MeAreaEntity {
    /**
     * area is the display name. areaId identifies it.
     */
    private String area;
    private String areaId;

    public String getArea() {
        return area;
    }

    public String getAreaId() {
        return areaId;
    }
}
