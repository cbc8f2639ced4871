/*
 * Data of the signed-in user: the auth token bean, avatar, nickname, session key, numeric user id
 * and level, plus several flags. Only avatar, nickName and auth can be both read and written.
 * openId and platFormType have setters only, and isNeedBandMobile and isVip have no accessors at
 * all.
 */
package com.brinevik.xyb.entity;

/** The signed-in user, as answered by login and kept in preferences. */
public class LoginResultEntity {
    private TokenEntity.DataBean auth;
    private String avatar;
    private boolean isNeedBandMobile;
    private boolean isNeedEditProfile;
    private int isVip;
    private String nickName;
    private String sessionKey;
    /**
     * A long, so ids beyond the int range fit.
     */
    private long userId;
    private int userLevel;
    private String openId;
    private String platFormType;

    public TokenEntity.DataBean getAuth() {
        return auth;
    }

    public void setAuth(TokenEntity.DataBean auth) {
        this.auth = auth;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * This getter keeps the field's own name rather than the bean form isIsNeedEditProfile.
     */
    public boolean isNeedEditProfile() {
        return isNeedEditProfile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlatFormType(String platFormType) {
        this.platFormType = platFormType;
    }
}
