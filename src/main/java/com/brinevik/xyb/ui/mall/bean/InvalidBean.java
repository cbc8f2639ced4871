package com.brinevik.xyb.ui.mall.bean;

/** Cart entry whose goods are no longer on sale. */
public class InvalidBean {
    private String cartId;
    private String url;
    /**
     * This reuses ShopCarBean's nested goods type, so changes there reshape this bean too.
     */
    private ShopCarBean.XybMallGoodsBean xybMallGoods;

    public String getCartId() {
        return cartId;
    }

    public String getUrl() {
        return url;
    }

    public ShopCarBean.XybMallGoodsBean getXybMallGoods() {
        return xybMallGoods;
    }
}
