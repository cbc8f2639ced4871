/*
 * Connects the invite detail screen to three requests: rules by type, invite records page by page,
 * and a reminder sent to a phone.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.InviteListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RuleListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 邀请好友明细的接口：规则、邀请记录、短信提醒
 */
public interface InviteDetailContract {

    interface View extends BaseView {
        void OnSuccess(InviteListEntity entity);

        void OnSendSuccess(ResultEntity resultEntity, int position);

        void OnInviteRuleSuccess(RuleListEntity entity);

        void onFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void getInviteRule(int type);

        void getDataList(int pageNo);

        /**
         * position travels with the request and comes back in OnSendSuccess, so the view knows
         * which row was reminded.
         */
        void sendRemind(String phone, int position);
    }
}
