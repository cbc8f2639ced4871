package com.brinevik.xyb.entity;

/** Answer of a delete request. */
public class DeleteNoticeEntity {
    private boolean result;

    /**
     * result stays false when it was never set.
     */
    public boolean isResult() {
        return result;
    }
}
