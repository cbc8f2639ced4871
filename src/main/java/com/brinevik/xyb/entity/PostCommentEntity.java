/*
 * One comment, with its author, content, pictures, time, like and reward counts, and nested
 * replies. The like state, the like and reward counts, and the reply list have setters, so they
 * can be changed in place after loading. choose is selection state that can be read and set.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/** A comment on a post. */
public class PostCommentEntity {
    private long id;
    /**
     * A long, not a boolean; its values are not interpreted here.
     */
    private long isLike;
    private int likeNum;
    private int rewardNum;
    /**
     * Stays null when absent, so callers must check it before iterating.
     */
    private List<PostCommentReplyEntity> commentReply;
    private long userId;
    private String userName;
    private String content;
    private String pics;
    private String addTimeStr;
    private boolean choose;

    public long getId() {
        return id;
    }

    public long getIsLike() {
        return isLike;
    }

    public void setIsLike(long isLike) {
        this.isLike = isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public List<PostCommentReplyEntity> getCommentReply() {
        return commentReply;
    }

    public void setCommentReply(List<PostCommentReplyEntity> commentReply) {
        this.commentReply = commentReply;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getPics() {
        return pics;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
