/*
 * One video post hit in search results, carrying ids, title, tag, picture and user fields, member
 * level data, counts and key strings; SearchListBean holds a list of these in videoPostList.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Video post in the search results. */
public class VideoListBean {
    private String avatar;
    private String id;
    /**
     * isTeacher is an int, not a boolean, so callers compare it against a number.
     */
    private int isTeacher;
    private List<String> keys;
    private int playTimes;
    private String postTagName;
    private String recommendPic;
    private String title;
    private String userName;
    /**
     * videoTime is an int while the next field videoTimes is a String; they are separate fields
     * with separate getters.
     */
    private int videoTime;
    private String videoTimes;
    private String vipIcon;
    private int vipLevel;
    private String vipName;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public List<String> getKeys() {
        return keys;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public String getPostTagName() {
        return postTagName;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getVideoTimes() {
        return videoTimes;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getVipName() {
        return vipName;
    }
}
