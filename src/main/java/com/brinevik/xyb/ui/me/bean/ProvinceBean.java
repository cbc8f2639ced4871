/*
 * Province entry with a name and an id; the id is what cityRequest takes to load that province's
 * cities.
 */
package com.brinevik.xyb.ui.me.bean;

/** Province of the address picker. */
public class ProvinceBean {
    private String province;
    private String provinceId;

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }
}
