package com.brinevik.xyb.entity;

/** One invited friend: state 1 已消费, 0 未消费, -1 未登录; remind 1 once reminded by SMS. */
public class InviteDataEntity {
    private String name;
    private String mobile;
    private int state;
    private int remind;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getState() {
        return state;
    }

    public int getRemind() {
        return remind;
    }

    /**
     * Only remind has a setter, so it can be marked locally after a reminder is sent.
     */
    public void setRemind(int remind) {
        this.remind = remind;
    }
}
