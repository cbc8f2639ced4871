package com.brinevik.xyb.entity;

/** EventBus event posted after a WeChat share from a web page. */
public class ShareSuccessEntity {
    /**
     * Stays false until setShareSucess is called.
     */
    private boolean shareSucess;

    public boolean isShareSucess() {
        return shareSucess;
    }

    public void setShareSucess(boolean shareSucess) {
        this.shareSucess = shareSucess;
    }
}
