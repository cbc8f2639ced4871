/*
 * Serves the teaching-post list screen. postListRequest pages posts and answers with
 * onPostListSuccess or onPostListFailure. getShowDialog fetches a per-province popup for
 * showH5Dialog, and its failures go to the general onFailure.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.BannerListEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 推荐教学(图文)列表页面的接口
 */
public interface RecommendContract {

    interface View extends BaseView {
        void onPostListSuccess(PostListEntity entity);

        void onPostListFailure(String message);

        void onBannerSuccess(BannerListEntity entity);

        void onBannerFailure(String message);

        void onAttentionSuccess(int type, long authorId);

        void onFailure(String message);

        void showH5Dialog(HttpDialogBean httpDialogBean);
    }

    interface Presenter extends BasePresenter {
        /**
         * A tagId of -1 leaves the tag filter out of the request body entirely.
         */
        void postListRequest(int pageNo, int postType, long tagId);

        void getShowDialog(String province);
    }
}
