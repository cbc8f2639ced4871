package com.brinevik.xyb.entity;

/** Wrapper of a post's details. */
public class PostDetailResultEntity {
    /**
     * The details sit one level down, under result.
     */
    private PostDetailEntity result;

    public PostDetailEntity getResult() {
        return result;
    }
}
