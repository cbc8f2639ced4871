package com.brinevik.xyb.ui.svip.bean;

/** SVIP function shown in the SVIP dialog. */
public class FunctionBean {
    /**
     * Icon address handed to ImageUtil.loadImage; name is shown as the cell text.
     */
    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
