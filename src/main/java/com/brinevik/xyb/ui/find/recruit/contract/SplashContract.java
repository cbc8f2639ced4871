/*
 * Contract for the launch screen. The presenter refreshes the stored user info and loads the
 * launch advertisement, and the view receives the advert or a failure message.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.entity.StartAdvEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 启动页：用户信息与启动广告
 */
public interface SplashContract {
    interface View extends BaseView {
        //启动广告
        void getSuccess(StartAdvEntity advEntity);

        void onFail(String msg);
    }

    interface Presenter extends BasePresenter {
        //刷新本地保存的用户信息
        void getUserInfo();

        //启动广告
        void getAdvertising();
    }
}
