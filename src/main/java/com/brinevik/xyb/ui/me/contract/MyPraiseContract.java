/*
 * Connects the praise screen to a paged list that delivers liked posts and liked comments
 * together. It also has two cancel calls, one for post praise and one for comment praise.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 我的点赞(点赞的帖子、点赞的评论)的接口
 */
public interface MyPraiseContract {

    interface View extends BaseView {
        void onPraiseListSuccess(PostListEntity postListEntity, PostCommentListEntity postCommentList);

        void onCancelPraiseSuccess();

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void praiseListRequest(int pageNo);

        //ids：点赞记录 id，逗号分隔
        void cancelPraiseRequest(String ids);

        void cancelCommentPraiseRequest(String ids);
    }
}
