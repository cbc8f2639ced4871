/*
 * Read-only ad with content text, a jump target, a title and two pictures: pic for display and
 * sharePic for sharing. It has no setters.
 */
package com.brinevik.xyb.entity;

/** An ad that can be shared. */
public class HomeAvdBean {
    private String content;
    private String jumpTo;
    private String pic;
    private String sharePic;
    private String title;

    public String getContent() {
        return content;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public String getPic() {
        return pic;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getTitle() {
        return title;
    }
}
