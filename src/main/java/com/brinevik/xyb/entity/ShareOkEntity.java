package com.brinevik.xyb.entity;

/** EventBus event posted after a WeChat share. */
public class ShareOkEntity {
    /**
     * Both flags are false until a setter changes them.
     */
    private boolean ok;
    private boolean defectsOk;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setDefectsOk(boolean defectsOk) {
        this.defectsOk = defectsOk;
    }
}
