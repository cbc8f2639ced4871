/*
 * Carries the goods fields of a detail response, read through getters only; prices and the
 * discount are kept as strings, while fareLevel and useCoupon are ints.
 */
package com.brinevik.xyb.ui.mall.bean;

/** Goods part of GoodsInfoBean. */
public class MallGoodsBean {
    /**
     * brandId is a String here, while GoodsInfoContract.addShoppingCar takes it as an int.
     */
    private String brandId;
    private int fareLevel;
    private String fullName;
    private String goodsId;
    private String memberPrice;
    private String name;
    private String newDiscount;
    private String pointContent;
    private String pointTitle;
    /**
     * sellPrice and the next field sellprice differ only in letter case; they are two separate
     * fields with their own getters, so a value in one does not appear in the other.
     */
    private String sellPrice;
    private String sellprice;
    private String specification;
    private String thumbUrl;
    private int useCoupon;

    public String getBrandId() {
        return brandId;
    }

    public int getFareLevel() {
        return fareLevel;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getName() {
        return name;
    }

    public String getNewDiscount() {
        return newDiscount;
    }

    public String getPointContent() {
        return pointContent;
    }

    public String getPointTitle() {
        return pointTitle;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getSellprice() {
        return sellprice;
    }

    public String getSpecification() {
        return specification;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getUseCoupon() {
        return useCoupon;
    }
}
