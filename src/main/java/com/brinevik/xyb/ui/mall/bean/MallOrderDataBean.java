/*
 * Carries the order data returned for an order calculation and read back when the order is
 * submitted for payment. It only stores values through getters and setters and does no computation
 * of its own. The order presenter fills it from a response, and toPay reads its address, coupon,
 * remark and isAli fields to build the generation request. Most amounts are kept as strings, while
 * discount is a float and useCouponPrice a double, so callers format or parse them themselves.
 */
package com.brinevik.xyb.ui.mall.bean;

import com.brinevik.xyb.ui.find.bean.PreferentialEntity;

import java.util.ArrayList;
import java.util.List;

public class MallOrderDataBean {
    /**
     * toPay checks this object's address id, not the addressId field below: it must be non-null,
     * non-empty and parse to a nonzero long, or submission stops with an error.
     */
    private AddressBean address;
    /**
     * Plain numeric id kept alongside address; the submission path in the order presenter does not
     * read it.
     */
    private long addressId;
    private String totalPrice;
    private float discount;
    private String farePrice;
    private int exsitError;
    private int goodsNum;
    private int totalScore;
    private String bonus;
    private int useBonus;
    /**
     * When null or lacking a user coupon id, toPay sends userCouponId 0 and couponPrice 0;
     * otherwise it sends that id and the coupon's money.
     */
    private CouponData coupon;
    private double useCouponPrice;
    private String payPrice;
    /**
     * Cart items as ShopCarBean; declared as List, while orderGoodsDtoList below is declared as
     * ArrayList, so its setter needs that concrete type.
     */
    private List<ShopCarBean> list;
    private ArrayList<OrderGoodsDtoList> orderGoodsDtoList;
    private String useBonusPrice;
    private String useDiscountPrice;
    private String useFarePrice;
    private long fareCouponId;
    private boolean vip;
    private String growth;
    private PreferentialEntity preferentialEntity;
    private boolean isInvoice;

    public ArrayList<OrderGoodsDtoList> getOrderGoodsDtoList() {
        return orderGoodsDtoList;
    }

    public void setOrderGoodsDtoList(ArrayList<OrderGoodsDtoList> orderGoodsDtoList) {
        this.orderGoodsDtoList = orderGoodsDtoList;
    }

    public String getUseBonusPrice() {
        return useBonusPrice;
    }

    public void setUseBonusPrice(String useBonusPrice) {
        this.useBonusPrice = useBonusPrice;
    }

    public String getUseDiscountPrice() {
        return useDiscountPrice;
    }

    public void setUseDiscountPrice(String useDiscountPrice) {
        this.useDiscountPrice = useDiscountPrice;
    }

    public String getUseFarePrice() {
        return useFarePrice;
    }

    public void setUseFarePrice(String useFarePrice) {
        this.useFarePrice = useFarePrice;
    }

    public boolean isInvoice() {
        return isInvoice;
    }

    public void setInvoice(boolean invoice) {
        isInvoice = invoice;
    }

    public long getFareCouponId() {
        return fareCouponId;
    }

    public void setFareCouponId(long fareCouponId) {
        this.fareCouponId = fareCouponId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getUseBonus() {
        return useBonus;
    }

    public void setUseBonus(int useBonus) {
        this.useBonus = useBonus;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public CouponData getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponData coupon) {
        this.coupon = coupon;
    }

    public double getUseCouponPrice() {
        return useCouponPrice;
    }

    public void setUseCouponPrice(double useCouponPrice) {
        this.useCouponPrice = useCouponPrice;
    }

    /**
     * Sent as remark by toPay only when not empty.
     */
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public PreferentialEntity getPreferentialEntity() {
        return preferentialEntity;
    }

    /**
     * Defaults to 1 until set; toPay sends it as payWay and passes it to getPayInfoSuccess once
     * the order is generated.
     */
    private int isAli = 1;

    public int getIsAli() {
        return isAli;
    }

    public void setIsAli(int isAli) {
        this.isAli = isAli;
    }

    public void setPreferentialEntity(PreferentialEntity preferentialEntity) {
        this.preferentialEntity = preferentialEntity;
    }

    public List<ShopCarBean> getList() {
        return list;
    }

    public void setList(List<ShopCarBean> list) {
        this.list = list;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getFarePrice() {
        return farePrice;
    }

    public void setFarePrice(String farePrice) {
        this.farePrice = farePrice;
    }

    public int getExsitError() {
        return exsitError;
    }

    public void setExsitError(int exsitError) {
        this.exsitError = exsitError;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    /**
     * Non-static inner class: creating one in Java code needs an enclosing MallOrderDataBean
     * instance; it wraps a single GoodsList.
     */
    public class OrderGoodsDtoList {
        private GoodsList goods;

        public MallOrderDataBean.GoodsList getGoods() {
            return goods;
        }

        public void setGoods(MallOrderDataBean.GoodsList goods) {
            this.goods = goods;
        }
    }

    /**
     * Also a non-static inner class; it holds only a label name.
     */
    public class GoodsList {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
