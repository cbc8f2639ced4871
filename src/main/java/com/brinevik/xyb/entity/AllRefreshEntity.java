package com.brinevik.xyb.entity;

/** EventBus event asking the me tab to show its refresh spinner. */
public class AllRefreshEntity {
    private boolean refresh;

    /**
     * The no-arg constructor leaves refresh false.
     */
    public AllRefreshEntity() {
    }

    public AllRefreshEntity(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
