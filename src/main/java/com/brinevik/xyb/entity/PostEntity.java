/*
 * A post for a list or a draft: id, type and postType, title, content, pics, comment count,
 * favourite and like states, and a tag id. There is also a choose flag, which is the only field
 * with a setter.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

/** A post in a list, or a saved draft. */
public class PostEntity implements Serializable {
    private long id;
    private int type;
    private int postType;
    private String title;
    private String content;
    private String pics;
    private int commentNum;
    private long isFav;
    private long isLike;
    private boolean choose;
    private long tagId;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getPostType() {
        return postType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPics() {
        return pics;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public long getIsFav() {
        return isFav;
    }

    public long getIsLike() {
        return isLike;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public long getTagId() {
        return tagId;
    }
}
