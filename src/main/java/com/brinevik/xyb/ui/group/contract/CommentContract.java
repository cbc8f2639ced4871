/*
 * Pairs the comment-posting view with its presenter. Each submit request carries the text, a pics
 * string and the ids of its target, and the outcome comes back through onSubmitSuccess,
 * onCircleCommentSuccess or onSubmitFailure.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.OkEntity;

/**
 * 发表评论页面的接口
 */
public interface CommentContract {

    interface View extends BaseView {
        void onSubmitSuccess();

        void onCircleCommentSuccess(OkEntity entity);

        void onSubmitFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void SubmitCommentRequest(String content, String pics, long postId, String recommendType, String recommendId);

        void SubmitRelateCommentRequest(String content, String pics, long circleId, long replyUserId);

        /**
         * Overload of the method above. A fourth argument typed int selects this one, and a long
         * selects the other.
         */
        void SubmitRelateCommentRequest(String content, String pics, long relateId, int type);

        void SubmitCircleCommentRequest(String content, String pics, long circleId, long replyUserId);
    }
}
