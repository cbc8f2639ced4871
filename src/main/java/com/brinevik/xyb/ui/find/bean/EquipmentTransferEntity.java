/*
 * Holds one idle-goods or job post and implements Serializable, so it can travel in Intent extras.
 * Both kinds of post share this class, and which fields are filled depends on the post. Every
 * field is private and read through a getter. isFav is the only field with a setter, so it is the
 * only value that can change after the object is built.
 */
package com.brinevik.xyb.ui.find.bean;

import java.io.Serializable;

/** Idle goods or job post. */
public class EquipmentTransferEntity implements Serializable {
    private String area;
    private String avatar;
    private String city;
    private String county;
    private String hereTimeStr;
    private long id;
    private int isAuth;
    private String jobName;
    private String jobYear;
    private String nickName;
    private String pics;
    /**
     * price is an int, while salary is kept as a String.
     */
    private int price;
    private String province;
    private String salary;
    private String shareUrl;
    private int state;
    private String title;
    private int type;
    private String welfare;
    private String jobId;
    private String schoolLevel;
    private String nature;
    private String size;
    private String desc;
    private String phone;
    private String typeId;
    /**
     * The only field with a setter, so a screen can update it locally without rebuilding the
     * object.
     */
    private long isFav;
    /** 发布人，随详情传给 IdleDetailsActivity(RecruitEntity) */
    private long userId;

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getHereTimeStr() {
        return hereTimeStr;
    }

    public long getId() {
        return id;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobYear() {
        return jobYear;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPics() {
        return pics;
    }

    public int getPrice() {
        return price;
    }

    public String getProvince() {
        return province;
    }

    public String getSalary() {
        return salary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getWelfare() {
        return welfare;
    }

    public String getJobId() {
        return jobId;
    }

    public String getSchoolLevel() {
        return schoolLevel;
    }

    public String getNature() {
        return nature;
    }

    public String getSize() {
        return size;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhone() {
        return phone;
    }

    public String getTypeId() {
        return typeId;
    }

    public long getIsFav() {
        return isFav;
    }

    public void setIsFav(long isFav) {
        this.isFav = isFav;
    }
}
