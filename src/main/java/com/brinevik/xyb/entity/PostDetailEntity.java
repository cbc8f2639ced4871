/*
 * Full details of one post: the author's avatar, name and signature, plus the title, content,
 * pictures, post time, share url, type, like count, bonus, and an invite list of UserModel. The
 * four state fields isFav, isFollow, isLike and isUserFav have setters, as does likeNum, so they
 * can be updated in place. Every other field is read-only.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/** A post's details. */
public class PostDetailEntity {
    private String avatar;
    private String content;
    private long id;
    /**
     * The state fields are longs, not booleans; their values are not interpreted here.
     */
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
    private String userName;
    private int likeNum;
    /**
     * bonus and inviteUser are ints with getters only.
     */
    private int bonus;
    private int inviteUser;
    /**
     * Stays null when absent, so callers must check it before iterating.
     */
    private List<UserModel> inviteList;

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

    public void setIsLike(long isLike) {
        this.isLike = isLike;
    }

    public long getIsUserFav() {
        return isUserFav;
    }

    public void setIsUserFav(long isUserFav) {
        this.isUserFav = isUserFav;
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

    public String getUserName() {
        return userName;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getBonus() {
        return bonus;
    }

    public int getInviteUser() {
        return inviteUser;
    }

    public List<UserModel> getInviteList() {
        return inviteList;
    }
}
