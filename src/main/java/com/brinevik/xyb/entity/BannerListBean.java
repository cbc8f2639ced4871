package com.brinevik.xyb.entity;

import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

import java.util.List;

/** Banner ads of the study page. */
public class BannerListBean {
    private List<HttpDialogBean> list;

    /**
     * Items are HttpDialogBean, the same type the home banners use.
     */
    public List<HttpDialogBean> getList() {
        return list;
    }
}
