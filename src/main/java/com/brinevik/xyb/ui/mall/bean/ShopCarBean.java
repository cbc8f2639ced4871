/*
 * Represents one cart line: cart and goods ids, chosen property names and ids, quantity, a checked
 * flag, prices and a nested goods snapshot. Most fields have both a getter and a setter, while pic
 * and postage have getters only.
 */
package com.brinevik.xyb.ui.mall.bean;

/** Cart entry; also built by ShopDialog for a direct order. */
public class ShopCarBean {
    private String cartId;
    /**
     * Defaults to false; only setCheck changes it.
     */
    private boolean check;
    private String goodsId;
    /**
     * Can be set but not read back through a getter here.
     */
    private String goodsProperties;
    private String goodsPropertyIds;
    /**
     * list is a ListBean that wraps a single String, not a collection.
     */
    private ListBean list;
    /**
     * Quantity as a plain int; nothing here bounds it, so zero or negative values pass through
     * unchanged.
     */
    private int num;
    /**
     * pic is a double with a getter only, and postage an int with a getter only; neither can be
     * set from outside except reflectively.
     */
    private double pic;
    private int postage;
    private String url;
    private XybMallGoodsBean xybMallGoods;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsProperties(String goodsProperties) {
        this.goodsProperties = goodsProperties;
    }

    public String getGoodsPropertyIds() {
        return goodsPropertyIds;
    }

    public void setGoodsPropertyIds(String goodsPropertyIds) {
        this.goodsPropertyIds = goodsPropertyIds;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPic() {
        return pic;
    }

    public int getPostage() {
        return postage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public XybMallGoodsBean getXybMallGoods() {
        return xybMallGoods;
    }

    public void setXybMallGoods(XybMallGoodsBean xybMallGoods) {
        this.xybMallGoods = xybMallGoods;
    }

    /**
     * Wrapper whose one field is a String also named list.
     */
    public static class ListBean {
        private String list;

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }
    }

    /**
     * Nested goods snapshot; unlike MallGoodsBean it keeps sellPrice as a double, and fareLevel,
     * name and useCoupon can be set but have no getters, while labelName has a getter but no
     * setter.
     */
    public static class XybMallGoodsBean {
        private int fareLevel;
        private String fullName;
        private String labelName;
        private String name;
        private double sellPrice;
        private String specification;
        private int useCoupon;

        public void setFareLevel(int fareLevel) {
            this.fareLevel = fareLevel;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(double sellPrice) {
            this.sellPrice = sellPrice;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }
    }
}
