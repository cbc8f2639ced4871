/*
 * Connects the invitation home screen to one postRequest call, answered with an
 * InvitationIndexBean in getDataSuccess or a message in onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.me.bean.InvitationIndexBean;

/**
 * 推荐首页的接口
 */
public interface InvitationIndexContract {

    interface View extends BaseView {
        void getDataSuccess(InvitationIndexBean bean);

        void onFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void postRequest();
    }
}
