/*
 * Holds the splash-screen ad's text, picture, link and share fields, with getters only. No setter
 * or constructor assigns them, so they are filled only by a reflective deserializer such as Gson.
 * Fields missing from the JSON keep 0 or null.
 */
package com.brinevik.xyb.entity;

/** The splash screen ad. */
public class StartAdvEntity {
    private String content;
    private String jumpTo;
    private int jumpType;
    private String key;
    private String pic;
    private String sharePic;
    private String shareType;
    private int times;
    private String title;

    public String getContent() {
        return content;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getKey() {
        return key;
    }

    public String getPic() {
        return pic;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareType() {
        return shareType;
    }

    public int getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }
}
