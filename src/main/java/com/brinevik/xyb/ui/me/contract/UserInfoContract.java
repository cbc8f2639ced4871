/*
 * Connects the profile screens to loading and saving user info. The same UserInfoEntity type comes
 * back from the load and is sent on save, and each step has its own success and failure callbacks.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.UserInfoEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 个人资料、补全信息页面的接口
 */
public interface UserInfoContract {

    interface View extends BaseView {
        void onUserInfoSuccess(UserInfoEntity data);

        void onUserInfoFailure(String msg);

        void onEditSuccess();

        void onEditFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void userInfoRequest();

        void editUserInfoRequest(UserInfoEntity userInfoEntity);
    }
}
