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
    private int price;
    private String province;
    private String salary;
    private String shareUrl;
    private int state;
    private String title;
    private int type;
    private String welfare;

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
}
