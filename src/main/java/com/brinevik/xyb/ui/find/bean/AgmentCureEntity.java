/*
 * Data holder used for shops and orders alike. The presenters request it by class for the detail
 * screen, and both list adapters bind it. Shop fields, order fields and the ordering user's fields
 * all sit in one object, and which ones a response fills depends on the request. favId and
 * isReceive are the only fields with setters, so they are the only values that can change after
 * parsing.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.List;

/** Agent cure shop or order. */
public class AgmentCureEntity {
    /**
     * The shop list uses this as the row avatar. The order list uses it only for group 2, next to
     * userName.
     */
    private String avatar;
    private int canRefund;
    private String courierOrderId;
    /**
     * Read by the detail screen to decide between collecting and cancelling. Per the contract, 0
     * means not collected, and any other value is the id that cancelCollectPostRequest expects.
     */
    private long favId;
    private int isComment;
    private int isReceive;
    private long orderId;
    private long shopId;
    private String shopName;
    /**
     * The order list's row avatar for every group except 2.
     */
    private String shopUserAvatar;
    private long shopUserId;
    private String shopUserName;
    private long userId;
    private String userName;
    private String province;
    private String skillNames;
    private String orderNo;
    private String statusName;
    /**
     * A numeric status, separate from statusName, which the order list displays as text.
     */
    private int orderStatus;
    private String addTime;
    private String receiveTime;
    private String backTime;
    private String addresseeName;
    private String addresseePhone;
    private String address;
    /**
     * Both money and coupons are kept as the strings received, with no number parsing.
     */
    private String money;
    private String coupons;
    private String pics;
    private List<ClothingInfoEntity> clothes;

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

    public String getProvince() {
        return province;
    }

    public String getSkillNames() {
        return skillNames;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getBackTime() {
        return backTime;
    }

    public String getAddresseeName() {
        return addresseeName;
    }

    public String getAddresseePhone() {
        return addresseePhone;
    }

    public String getAddress() {
        return address;
    }

    public String getMoney() {
        return money;
    }

    public String getCoupons() {
        return coupons;
    }

    public String getPics() {
        return pics;
    }

    public List<ClothingInfoEntity> getClothes() {
        return clothes;
    }
}
