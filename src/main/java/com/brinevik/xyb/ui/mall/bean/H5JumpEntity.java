package com.brinevik.xyb.ui.mall.bean;

/** Jump request sent by a web page through a jumpxyt: link. */
public class H5JumpEntity {
    /**
     * Both fields stay null when the page leaves them out.
     */
    private String jumpTo;
    private String range;

    public String getJumpTo() {
        return jumpTo;
    }

    public String getRange() {
        return range;
    }
}
