package com.brinevik.xyb.ui.find.bean;

/** Result of adding a circle comment; result is non-zero on success. */
public class OkEntity {
    private int result;

    /**
     * Returns the raw int; test it against zero, not as a boolean.
     */
    public int isResult() {
        return result;
    }
}
