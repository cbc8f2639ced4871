/*
 * Read-only banner data filled by reflection, as Gson does; jumpType is an int here, while
 * HttpDialogBean keeps jumpType as a String.
 */
package com.brinevik.xyb.ui.mall.bean;

/** Banner or ad entry of the mall home page. */
public class BannerListBean {
    private String content;
    private String jumpTo;
    private int jumpType;
    private String pic;
    private String sharePic;
    private String shareType;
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

    public String getPic() {
        return pic;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareType() {
        return shareType;
    }

    public String getTitle() {
        return title;
    }
}
