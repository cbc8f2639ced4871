/*
 * A post tag: a numeric id and a display name, both read-only.
 */
package com.brinevik.xyb.entity;

/** A post tag. */
public class PostTagEntity {
    private long id;
    private String tagName;

    public long getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }
}
