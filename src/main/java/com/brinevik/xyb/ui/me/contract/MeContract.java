/*
 * Connects the me page to three requests: home data, sign-in and the about link. Network errors
 * use onNetFailure, apart from onFailure. A successful sign-in returns a message with an int
 * score.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.HomePageEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * "我的"页面的接口
 */
public interface MeContract {

    interface View extends BaseView {
        void onSuccess(HomePageEntity homePageEntity);

        void onFailure(String string);

        void onNetFailure(String error);

        void onAddTagSuccess(long id);

        void onSginSuccess(String string, int scores);

        void onGetAbotuUrlSuccess(String url);
    }

    interface Presenter extends BasePresenter {
        void homePageRequest();

        void sign();

        void getAboutUrl();
    }
}
