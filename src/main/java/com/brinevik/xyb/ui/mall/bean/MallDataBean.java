/*
 * Holds the mall home page response: one advert, lists of banners, columns, types and label
 * strings, and a limited-time special. MallPresenter requests mall/index and hands the filled
 * object to its view.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Mall home page data. */
public class MallDataBean {
    /**
     * The advert uses the same type as each banner entry.
     */
    private BannerListBean adv;
    private List<BannerListBean> bannerList;
    private List<ColumnListBean> columnList;
    private List<String> labelList;
    private SpecialBean special;
    private List<TypeListBean> typeList;

    public BannerListBean getAdv() {
        return adv;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<ColumnListBean> getColumnList() {
        return columnList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public SpecialBean getSpecial() {
        return special;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }
}
