/*
 * Home page payload: the app icon list, banners, recommended mall types, H5 entries, a pop-up
 * (newPop together with the pop flag), a posting H5 link, and search bar ads. Every field is
 * read-only.
 */
package com.brinevik.xyb.entity;

import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;

import java.util.List;

/** Home page sections. */
public class NewHomeInfoBean {
    /**
     * A list field that is absent stays null rather than empty, so callers must check it before
     * iterating.
     */
    private List<AppIconListBean> appIconList;
    private List<HttpDialogBean> bannerList;
    private List<MallListType> commendTypeList;
    private List<HttpDialogBean> h5;
    private HttpDialogBean newPop;
    /**
     * Defaults to false when absent.
     */
    private boolean pop;
    private HttpDialogBean postH5;
    private List<SearchBannerEntity> queryAdvList;

    public List<AppIconListBean> getAppIconList() {
        return appIconList;
    }

    public List<HttpDialogBean> getBannerList() {
        return bannerList;
    }

    public List<MallListType> getCommendTypeList() {
        return commendTypeList;
    }

    public List<HttpDialogBean> getH5() {
        return h5;
    }

    public HttpDialogBean getNewPop() {
        return newPop;
    }

    public boolean isPop() {
        return pop;
    }

    public HttpDialogBean getPostH5() {
        return postH5;
    }

    public List<SearchBannerEntity> getQueryAdvList() {
        return queryAdvList;
    }
}
