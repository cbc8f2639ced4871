package com.brinevik.xyb.entity;

/** A post's details. */
public class PostDetailEntity {
    private String avatar;
    private String content;
    private long id;
    private long isFav;
    private long isFollow;
    private long isLike;
    private long isUserFav;
    private String pics;
    private String postTime;
    private String shareUrl;
    private String signature;
    private String title;
    private int type;
    private long userId;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public long getIsFav() {
        return isFav;
    }

    public void setIsFav(long isFav) {
        this.isFav = isFav;
    }

    public long getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(long isFollow) {
        this.isFollow = isFollow;
    }

    public long getIsLike() {
        return isLike;
    }

    public long getIsUserFav() {
        return isUserFav;
    }

    public String getPics() {
        return pics;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSignature() {
        return signature;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }
}
