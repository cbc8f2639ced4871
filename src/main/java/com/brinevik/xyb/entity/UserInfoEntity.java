/*
 * Holds the profile both as loaded and as edited. Most fields have a getter and setter pair, so an
 * edit screen can change them in place and send the same object back. The three region names and
 * the skill-tag list have getters only, so only fresh data from the server changes them. Region
 * and skill data arrive as ids plus display names, with each tag carrying its own checked state.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/** The user's editable profile. */
public class UserInfoEntity {
    private String avatar;
    private String nickName;
    private String signature;
    private String intro;
    private int gender;
    private String birthday;
    private String workPeriod;
    /**
     * The three ids have setters but their matching names do not. After setProvinceId, setCityId
     * or setAreaId, the name getters still return the previously loaded text until the entity is
     * parsed again.
     */
    private long provinceId;
    private long cityId;
    private long areaId;
    private String provinceName;
    private String cityName;
    private String areaName;
    private List<SkillTagEntity> skillTags;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWorkPeriod() {
        return workPeriod;
    }

    public void setWorkPeriod(String workPeriod) {
        this.workPeriod = workPeriod;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Returns the stored list itself, so calling setChecked on its SkillTagEntity items edits this
     * profile's tags directly. It is null when the JSON carried no skillTags.
     */
    public List<SkillTagEntity> getSkillTags() {
        return skillTags;
    }
}
