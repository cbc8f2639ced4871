/*
 * Holds one help post as read-only parsed fields plus the open flag, the only field with a setter.
 * pics is a single String while keys is a list, and isTeacher and vipLevel are ints.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Help post in the search results; open is the expanded state of its text. */
public class HelpListBean {
    private String avatar;
    private int commentNum;
    private String content;
    private String id;
    private int isTeacher;
    private List<String> keys;
    private String pics;
    private String postTagName;
    private String postTime;
    private String userName;
    private String vipIcon;
    private int vipLevel;
    private String vipName;
    /**
     * Defaults to false, so each post starts collapsed unless the data carries true; setOpen
     * changes only this object, and a newly parsed bean starts over at the parsed value.
     */
    private boolean open;

    public String getAvatar() {
        return avatar;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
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

    public String getPics() {
        return pics;
    }

    public String getPostTagName() {
        return postTagName;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getUserName() {
        return userName;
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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
