/*
 * Holds the list of banner entries, each an HttpDialogBean, as a serializable bean with a plain
 * getter and setter.
 */
package com.brinevik.xyb.entity;

import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

import java.io.Serializable;
import java.util.List;

public class AdvListBean implements Serializable {
    private List<HttpDialogBean> bannerList;

    public List<HttpDialogBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HttpDialogBean> bannerList) {
        this.bannerList = bannerList;
    }
}
