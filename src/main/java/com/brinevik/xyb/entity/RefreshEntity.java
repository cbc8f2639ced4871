/*
 * Refresh event carrying a flag, an optional content text, and an isType int that can be set but
 * is not read here.
 */
package com.brinevik.xyb.entity;

/** EventBus event asking lists to refresh. */
public class RefreshEntity {
    private boolean refresh;
    private String content;
    private int isType;

    /**
     * The no-arg form leaves refresh false.
     */
    public RefreshEntity() {
    }

    public RefreshEntity(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }
}
