package com.brinevik.xyb.entity;

/** Answer of the new-posts check. */
public class ResultBooleanEntity {
    /**
     * result is false unless set, so a missing field reads as no.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
