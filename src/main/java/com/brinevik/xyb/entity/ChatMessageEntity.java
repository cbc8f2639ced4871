/*
 * Mutable holder for one chat message, with a getter and a setter for each of its five String
 * fields: the formatted add time, the avatar, the text content, direct, and the picture; it has no
 * logic of its own.
 */
package com.brinevik.xyb.entity;

/** One chat message. */
public class ChatMessageEntity {
    private String addTimeStr;
    private String avatar;
    private String content;
    /**
     * Kept as a plain String; its values are not interpreted here.
     */
    private String direct;
    private String pic;

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
