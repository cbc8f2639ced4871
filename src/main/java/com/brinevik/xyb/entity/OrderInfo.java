/*
 * Read-only counts of mall orders waiting to be paid, shipped, received and commented on; each
 * count is 0 when absent.
 */
package com.brinevik.xyb.entity;

/** Mall order counts per state. */
public class OrderInfo {
    private int waitCommentCount;
    private int waitPayCount;
    private int waitReceiveCount;
    private int waitShipCount;

    public int getWaitCommentCount() {
        return waitCommentCount;
    }

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public int getWaitReceiveCount() {
        return waitReceiveCount;
    }

    public int getWaitShipCount() {
        return waitShipCount;
    }
}
