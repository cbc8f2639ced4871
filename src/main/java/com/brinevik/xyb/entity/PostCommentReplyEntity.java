/*
 * One reply to a comment, with its own id, time and content, its author in userId and userName,
 * and a second user in replyUserId and replyUserName. Every field has a getter and a setter, so a
 * reply can be built field by field as well as read from a response.
 */
package com.brinevik.xyb.entity;

/** A reply to a comment. */
public class PostCommentReplyEntity {
    private long id;
    /**
     * A long like userId, so the two user ids compare as numbers.
     */
    private long replyUserId;
    private String replyUserName;
    private String addTimeStr;
    private String content;
    private long userId;
    private String userName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
