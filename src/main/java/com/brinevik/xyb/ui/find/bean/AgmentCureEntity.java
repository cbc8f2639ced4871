package com.brinevik.xyb.ui.find.bean;

/** Agent cure shop or order. */
public class AgmentCureEntity {
    private String avatar;
    private int canRefund;
    private String courierOrderId;
    private long favId;
    private int isComment;
    private int isReceive;
    private long orderId;
    private long shopId;
    private String shopName;
    private String shopUserAvatar;
    private long shopUserId;
    private String shopUserName;
    private long userId;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public String getCourierOrderId() {
        return courierOrderId;
    }

    public long getFavId() {
        return favId;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopUserAvatar() {
        return shopUserAvatar;
    }

    public long getShopUserId() {
        return shopUserId;
    }

    public String getShopUserName() {
        return shopUserName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
