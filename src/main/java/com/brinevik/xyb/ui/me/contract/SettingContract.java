/*
 * Connects the settings screen to a settings info request. The view also has callbacks for
 * clearing cache, logout and edit, though the presenter declares only the info request.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.SettingInfoEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 设置页面的接口
 */
public interface SettingContract {

    interface View extends BaseView {
        void onSettingInfoSuccess(SettingInfoEntity settingInfoEntity);

        void onClearCacheSuccess();

        void onLogoutSuccess();

        void onEditSuccess();

        void onFailure(String errorInfo);
    }

    interface Presenter extends BasePresenter {
        void settingInfoRequest();
    }
}
