/*
 * Drives the ranking list. getTopList pages one board, and follow and unfollow both answer through
 * onAttentionSuccess with the new follow record id or 0. Every failure of these requests reaches
 * onFailure.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.TopResultEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 排行榜列表页面的接口
 */
public interface TopListContract {

    interface View extends BaseView {
        void onSuccess(TopResultEntity entity);

        void onFailure(String string);

        void onAttentionSuccess(long favId);
    }

    interface Presenter extends BasePresenter {
        void getTopList(int pageNo, int topType);

        void addAttentionRequest(long userId);

        void cancelAttentionRequest(long favId);
    }
}
