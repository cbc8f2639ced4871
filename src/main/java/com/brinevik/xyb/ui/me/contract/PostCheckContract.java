/*
 * Connects the pending-review screen to a paged post list, answered with a PostListEntity in
 * getListSuccess or a message in onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 待审核帖子列表的接口
 */
public interface PostCheckContract {

    interface View extends BaseView {
        void getListSuccess(PostListEntity result);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void postListRequest(int pageNo);
    }
}
