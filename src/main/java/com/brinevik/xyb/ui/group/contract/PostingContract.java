/*
 * Connects the posting screen with PostingPresenter. All three submit requests report through
 * onSubmitSuccess or onSubmitFailure. saveDraft stores locally and answers with
 * onSaveDraftSuccess, and the label and reward-amount lists return through their own callbacks.
 */
package com.brinevik.xyb.ui.group.contract;

import android.content.Context;

import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 发帖页面的接口（求助、吐槽、分享、吐个槽）
 */
public interface PostingContract {

    interface View extends BaseView {
        void onSubmitSuccess();

        void onSubmitFailure(String msg);

        void onSaveDraftSuccess();

        void onRewardListSuccess(RewardListEntity entity);

        void onLabelListSuccess(LabelListEntity entity);

        void onLabelListFailure(String msg);

        void onUploadImageResult(boolean isSuccess);
    }

    interface Presenter extends BasePresenter {
        void helpSubmitPostRequest(String title, String content, String pics, long tagId, int bonus);

        void complaintsSubmitPostRequest(String content, String pics, boolean isCircle);

        void shareSubmitPostRequest(String title, String content, String pics);

        /**
         * type indexes PostingPresenter's draft-key table, so it must be 0 to 3; values 1 to 3 are
         * the post types.
         */
        void saveDraft(int type, String title, String content, String paths, long tagId, Context context);

        void labelListRequest();

        void rewardListRequest();
    }
}
