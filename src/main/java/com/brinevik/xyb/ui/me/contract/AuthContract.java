/*
 * Pairs the auth screens with their presenter: personal auth reports to onAuthSuccess, company
 * auth to onCompanyAuthSuccess, and both share onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 个人认证、企业认证页面的接口
 */
public interface AuthContract {

    interface View extends BaseView {
        void onAuthSuccess(ResultEntity result);

        void onFailure(String message);

        void onLabelListSuccess(LabelListEntity labelListEntity);

        void onCompanyAuthSuccess(ResultEntity result);
    }

    interface Presenter extends BasePresenter {
        /**
         * images is one string, a comma-separated list of image addresses.
         */
        void authRequest(String name, String store, String intro, String images);

        void companyAuthRequest(String company, String name);
    }
}
