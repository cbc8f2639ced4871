package com.brinevik.xyb.entity;

/** One invite rule line. */
public class RuleEntity {
    /**
     * One line of text with no setter, filled only by deserialization.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
