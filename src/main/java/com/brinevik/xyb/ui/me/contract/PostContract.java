/*
 * Connects one user's post list to a single paged request filtered by type and postType, where -1
 * lifts either filter.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 某个用户发的帖子的接口
 */
public interface PostContract {

    interface View extends BaseView {
        void onSuccess(PostListEntity data);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        //type：1 求助 2 吐槽 3 分享，postType：1 图文 2 视频；-1 为不限
        void postListRequest(int pageNo, int type, int postType, long userId);
    }
}
