package com.brinevik.xyb.entity;

/** One row of the top list: the user, the figure ranked on, and the viewer's follow (favId = the follow record). */
public class TopRowsEntity {
    private long userId;
    private String nickName;
    private String avatar;
    private int score;
    private long favId;
    /**
     * isFollow is the only field with a setter. favId keeps the value it was loaded with.
     */
    private int isFollow;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getScore() {
        return score;
    }

    public long getFavId() {
        return favId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
