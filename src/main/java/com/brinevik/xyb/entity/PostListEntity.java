/*
 * A page of posts with a count and tags; posts can arrive in list or in rows, both of type
 * PostEntity, and the two lists are kept apart rather than merged.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/** A page of posts with the post tags. */
public class PostListEntity {
    private int count;
    private List<PostEntity> list;
    private List<PostEntity> rows;
    private List<PostTagEntity> tags;

    public int getCount() {
        return count;
    }

    public List<PostEntity> getList() {
        return list;
    }

    public List<PostEntity> getRows() {
        return rows;
    }

    public List<PostTagEntity> getTags() {
        return tags;
    }
}
