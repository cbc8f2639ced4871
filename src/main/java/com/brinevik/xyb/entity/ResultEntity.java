/*
 * Read-only result fields: a long result, body, payWay, content, desc and tabNum. refrsh is the
 * only field with a setter.
 */
package com.brinevik.xyb.entity;

/** A generic result; also an EventBus refresh event. */
public class ResultEntity {
    /**
     * A long, not a boolean; its values are not interpreted here.
     */
    private long result;
    private String body;
    private int payWay;
    private String content;
    private String desc;
    private String refrsh;
    private int tabNum;

    public long getResult() {
        return result;
    }

    public String getBody() {
        return body;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getRefrsh() {
        return refrsh;
    }

    public void setRefrsh(String refrsh) {
        this.refrsh = refrsh;
    }

    public int getTabNum() {
        return tabNum;
    }
}
