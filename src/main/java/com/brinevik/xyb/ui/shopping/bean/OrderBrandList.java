/*
 * Holds one brand's share of an order together with its goods lines. Both it and its nested goods
 * class are Serializable, so a list of them can travel as an Intent extra.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;
import java.util.List;

/** Brand part of an order, passed on for a refund. */
public class OrderBrandList implements Serializable {
    private String orderBrandId;
    private String brandName;
    /**
     * A value of 3 makes the order list show this brand's confirm-receipt button.
     */
    private int state;//同订单状态，确认收货按品牌
    private List<GoodsListBean> goodsList;

    public String getOrderBrandId() {
        return orderBrandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getState() {
        return state;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /** Goods line of a brand part. */
    public static class GoodsListBean implements Serializable {
        private String fullName;
        private String specification;
        /**
         * Kept as a string and passed straight into the yuan_number format.
         */
        private String sellPrice;
        private int num;

        public String getFullName() {
            return fullName;
        }

        public String getSpecification() {
            return specification;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public int getNum() {
            return num;
        }
    }
}
