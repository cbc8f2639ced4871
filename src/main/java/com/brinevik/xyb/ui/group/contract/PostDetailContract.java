/*
 * Couples the post-detail screen with PostDetailPresenter, where each Presenter request has a
 * matching View callback. Most failures fall back to onFailure, while comment-list and reward
 * failures use onCommentListFailure and onRewardFailure. Follow, collect and like callbacks carry
 * the new record id after an add and 0 after a cancel. The view therefore keeps the id it later
 * passes to the matching cancel request.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.entity.VideoGoodsListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 帖子详情页面的接口
 */
public interface PostDetailContract {

    interface View extends BaseView {
        void onDetailSuccess(PostDetailResultEntity detailEntity);

        void onAttentionUserSuccess(long followId);

        void onAttentionPostSuccess(long followId);

        void onPraisePostSuccess(long likeId, ResultEntity result);

        void onUnPraisePostSuccess(long likeId, BooleanResultEntity result);

        void onCollectPostSuccess(long favId);

        void onRewardSuccess();

        void onRewardListSuccess(RewardListEntity entity);

        /**
         * position is echoed unchanged from praiseCommentRequest or cancelPraiseCommentRequest.
         * likeId is the new like id, or 0 after a cancel.
         */
        void onPraiseCommentSuccess(int position, long likeId);

        /**
         * inviteUser is the server result, narrowed to int by PostDetailPresenter.
         */
        void onInviteSuccess(int inviteUser);

        void onFailure(String msg);

        /**
         * addDate is the device time when the reply succeeded, formatted to the minute, not a
         * value from the server.
         */
        void onCommentSuccess(long commentId, String addDate);

        void onAddCommentSuccess();

        void onCommentListSuccess(PostCommentListEntity entity);

        void onCommentListFailure(String msg);

        /**
         * type is the value given to complaintsRequest, so one callback serves both post reports
         * and comment complaints.
         */
        void onComplaintsSuccess(ResultEntity result, int type);

        /**
         * errno carries the failure code from addRewardRequest, whereas onFailure receives only
         * the message.
         */
        void onRewardFailure(String msg, String errno);

        void onDelCommentReplySuccess();

        void onGoodsListSuccess(VideoGoodsListEntity entity);
    }

    interface Presenter extends BasePresenter {
        void detailRequest(long postId);

        void attentionPostRequest(long postId);

        void cancelAttentionPostRequest(long followId);

        void collectPostRequest(long postId);

        void cancelCollectPostRequest(long favId);

        void attentionUserRequest(long userId);

        void cancelAttentionUserRequest(long followId);

        void praisePostRequest(long authorId, long postId);

        void cancelPraisePostRequest(long likeId);

        void praiseCommentRequest(int position, long commentId, long postId, long authorId);

        void cancelPraiseCommentRequest(int position, long likeId);

        void commentListRequest(int pageNo, int orderType, long postId);

        void commentRequest(String content, long postId, long commentId, long replyUserId);

        void delCommentReplyRequest(long id);

        void rewardListRequest();

        void addRewardRequest(long authorId, long commentId, long postId, String desc);

        void inviteRequest(long userId, long postId, int bonus);

        void complaintsRequest(long postId, long commentId, String content, int type);
    }
}
