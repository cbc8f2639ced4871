/*
 * Holds a photo the user picked: its local path and suffix, the path and url used for upload, an
 * int type and an upload flag. Only the four String fields can be read back here, while type and
 * upload have setters only.
 */
package com.brinevik.xyb.entity;

/** A chosen photo and its upload state. */
public class ChoosePhotoEntity {
    private String path;
    private String photoSuffix;
    private String uploadPath;
    private String url;
    private int type;
    /**
     * Starts false until setUpload is called.
     */
    private boolean upload;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPhotoSuffix() {
        return photoSuffix;
    }

    public void setPhotoSuffix(String photoSuffix) {
        this.photoSuffix = photoSuffix;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
