/*
 * Holds a choice's display name, its colour string and whether it is checked; check starts false
 * and ColorRecyclerAdapter changes it through setCheck.
 */
package com.brinevik.xyb.ui.find.electronicbill.bean;

/** Colour or defect choice of the colour picker. */
public class ColorBean {
    /**
     * Parsed with Color.parseColor when the adapter shows colours.
     */
    private String colorBg;
    private String colorName;
    private boolean check;

    public ColorBean() {
    }

    public ColorBean(String colorName, String colorBg) {
        this.colorName = colorName;
        this.colorBg = colorBg;
    }

    public String getColorBg() {
        return colorBg;
    }

    public String getColorName() {
        return colorName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
