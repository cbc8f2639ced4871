/*
 * A page of comments with the ints count, isBest and postType; count is kept separately from
 * rows.size().
 */
package com.brinevik.xyb.entity;

import java.util.List;

/** A page of comments. */
public class PostCommentListEntity {
    private int count;
    private int isBest;
    private int postType;
    private List<PostCommentEntity> rows;

    public int getCount() {
        return count;
    }

    public int getIsBest() {
        return isBest;
    }

    public int getPostType() {
        return postType;
    }

    public List<PostCommentEntity> getRows() {
        return rows;
    }
}
