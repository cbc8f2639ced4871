/*
 * Mutable description of one share: a target url, title and text; an image given in several forms
 * (imageUrl, location_imageUrl, a Bitmap, or the int img_default); a small program url; and a
 * video flag. Every field has a getter and a setter, and the class itself chooses none of the
 * image forms over the others.
 */
package com.brinevik.xyb.entity;

import android.graphics.Bitmap;

/** What to share to WeChat or QQ. */
public class ShareEntity {
    private String url;
    private String title;
    private String content;
    private String imageUrl;
    /**
     * An int, unlike the String image fields, and 0 when never set.
     */
    private int img_default;
    /**
     * Holds a reference to the Bitmap object itself, not a path, so the bitmap stays in memory for
     * as long as this entity is reachable.
     */
    private Bitmap bitmap;
    private String location_imageUrl;
    private String smallProgramUrl;
    /**
     * Defaults to false until setVideo is called.
     */
    private boolean video;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImg_default() {
        return img_default;
    }

    public void setImg_default(int img_default) {
        this.img_default = img_default;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getLocation_imageUrl() {
        return location_imageUrl;
    }

    public void setLocation_imageUrl(String location_imageUrl) {
        this.location_imageUrl = location_imageUrl;
    }

    public String getSmallProgramUrl() {
        return smallProgramUrl;
    }

    public void setSmallProgramUrl(String smallProgramUrl) {
        this.smallProgramUrl = smallProgramUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
