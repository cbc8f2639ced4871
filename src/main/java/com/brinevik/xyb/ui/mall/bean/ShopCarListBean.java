/*
 * Splits the cart response into three lists of different bean types; ShopCarPresenter.getList
 * passes the whole object to its view, and any list stays null if not set.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** 购物车列表：有效商品、失效商品、底部推荐商品 */
public class ShopCarListBean {
    private List<ShopCarBean> list;
    private List<InvalidBean> invalidList;
    private List<GoodsBean> goodsList;

    public List<ShopCarBean> getList() {
        return list;
    }

    public List<InvalidBean> getInvalidList() {
        return invalidList;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }
}
