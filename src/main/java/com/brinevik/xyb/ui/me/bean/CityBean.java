package com.brinevik.xyb.ui.me.bean;

/** City of the address picker. */
public class CityBean {
    /**
     * city is the display name. cityId is passed to areaRequest.
     */
    private String city;
    private String cityId;

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }
}
