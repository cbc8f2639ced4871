/*
 * Carries one popup, banner or web entry and, being Serializable, can travel in an Intent extra or
 * Bundle. Unlike the read-only beans, most fields have setters, so an entry can be built or edited
 * in code. key and times have getters only, so they keep whatever the parsed data set, or null and
 * 0.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.io.Serializable;

/** Popup, banner or web page entry with its jump and share settings. */
public class HttpDialogBean implements Serializable {
    private String content;
    private String jumpTo;
    /**
     * Text here but an int in BannerListBean, so moving a value between them needs a parse or
     * String.valueOf.
     */
    private String jumpType;
    private String key;
    private String pic;
    private String popupUrl;
    private String sharePic;
    private String shareType;
    /**
     * Defaults to 0 when the data leaves it out.
     */
    private int times;
    private String title;
    private int type_to;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getKey() {
        return key;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPopupUrl() {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public int getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType_to() {
        return type_to;
    }

    public void setType_to(int type_to) {
        this.type_to = type_to;
    }
}
