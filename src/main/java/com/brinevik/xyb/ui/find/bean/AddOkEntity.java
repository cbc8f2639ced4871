package com.brinevik.xyb.ui.find.bean;

/** Result of publishing a job post. */
public class AddOkEntity {
    /**
     * Gson fills this private field, so it needs no setter.
     */
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
