/*
 * Connects the recharge screen to a single request for the recharge options, answered through
 * onSuccess or onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.RechargeListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 元宝充值页面的接口
 */
public interface IngotsContract {

    interface View extends BaseView {
        void onSuccess(RechargeListEntity rechargeListEntity);

        void onFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void rechargeRequest();
    }
}
