/*
 * Read-only list entry filled by reflection; MallListAdapter shows fullName, sellPrice and
 * thumbUrl and opens goodsId. Prices are doubles and saleQuantity is a long, while GoodsBean has
 * no member price, sale count, brand or tags.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Goods entry of the mall goods and shop lists. */
public class MallBean {
    private String activeLogo;
    private BrandBean brand;
    private String desc;
    private String fullName;
    private String goodsId;
    private String isVideo;
    private double memberPrice;
    private long saleQuantity;
    private double sellPrice;
    private String specification;
    /**
     * Stays null when the data carries no tags, since nothing initializes it.
     */
    private List<TagListBean> tagList;
    private String thumbUrl;

    public String getActiveLogo() {
        return activeLogo;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public long getSaleQuantity() {
        return saleQuantity;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public String getSpecification() {
        return specification;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * A tag holds a name and a color, both Strings, so the color must be parsed before it can be
     * applied.
     */
    public static class TagListBean {
        private String tagColor;
        private String tagName;

        public String getTagColor() {
            return tagColor;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
