/*
 * Connects the bonus detail screen to a paged getInviteList call; each page arrives as an
 * InviteBonusBean in getDataSucceee.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.me.bean.InviteBonusBean;

/**
 * 邀请奖励明细的接口
 */
public interface InviteBonusContract {

    interface View extends BaseView {
        void getDataSucceee(InviteBonusBean bean);

        void onFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void getInviteList(int page);
    }
}
