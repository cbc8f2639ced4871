/*
 * Contract for the idle detail page. The presenter API covers paged comments and collecting, and
 * the view declares result callbacks for comments, praise, rewards, follows, complaints, reports,
 * collection and detail data.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;

/**
 * 闲置详情：留言列表、收藏
 */
public interface IdleDetailsContract {
    /**
     * Declares every result the detail page can receive. Comment list failures have their own
     * method, separate from onFailure.
     */
    interface View extends BaseView {
        void onCommentListSuccess(PostCommentListEntity data);

        void onAddCommentSuccess();

        void onDelCommentReplySuccess();

        void onCommentListFailure(String msg);

        void onInviteSuccess(int followerId);

        void onPraiseCommentSuccess(int groupPosition, long id);

        void onCommentSuccess(long id, String content);

        void onAttentionUserSuccess(long followerId);

        void onRewardSuccess();

        void onRewardListSuccess(RewardListEntity rewardListEntity);

        void onRewardFailure(String errcode, String msg);

        void onPraisePostSuccess(long followerId, ResultEntity praiseNum);

        void onUnPraisePostSuccess(long followerId, BooleanResultEntity booleanResultEntity);

        void onCollectPostSuccess(long favId);

        void onFailure(String msg);

        void onAttentionPostSuccess(long followerId);

        void onComplaintsSuccess(ResultEntity msg, int type);

        void getDataSuccess(EquipmentTransferEntity data);

        void ReportSuccess();
    }

    interface Presenter extends BasePresenter {
        /**
         * orderType and relateType are sent as they are given, together with the post id as
         * relateId.
         */
        void commentListRequest(int pageNo, int orderType, long id, int relateType);

        void collectRequest(long relateId);

        void cancelCollectRequest(long relateId);
    }
}
