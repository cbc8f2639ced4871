/*
 * Connects the invite detail list to getInviteList, which takes a page and a type and answers with
 * an InviteDetailListBean in getDataSucceee.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.me.bean.InviteDetailListBean;

/**
 * 邀请明细(已消费/未消费/未登录)的接口
 */
public interface InviteDetailListContract {

    interface View extends BaseView {
        void getDataSucceee(InviteDetailListBean bean);

        void onFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void getInviteList(int page, int type);
    }
}
