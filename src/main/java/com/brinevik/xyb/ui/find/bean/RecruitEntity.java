/*
 * Holds one job post with its poster, text fields and favourite flag; being Serializable, it can
 * be passed whole as an Intent or Bundle extra. Callers read the poster's avatar, nickname, user
 * id, phone and type, and write the job name, pictures, province, salary and share link, because
 * each field has only a getter or only a setter.
 */
package com.brinevik.xyb.ui.find.bean;

import java.io.Serializable;

/** Job post. */
public class RecruitEntity implements Serializable {
    private String avatar;
    private long id;
    private String jobName;
    private String nickName;
    private String pics;
    private String province;
    private String salary;
    private String shareUrl;
    private long userId;
    private int type;
    private String phone;
    /**
     * isFav is the only field with both a getter and a setter, so the favourite state can be read
     * and changed on the same object.
     */
    private long isFav;

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public long getIsFav() {
        return isFav;
    }

    public void setIsFav(long isFav) {
        this.isFav = isFav;
    }
}
