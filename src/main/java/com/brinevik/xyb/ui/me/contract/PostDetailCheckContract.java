/*
 * Supports reviewing one post: detailRequest loads it by id, then checkPost sends the decision for
 * that same id. The result comes back through onCheckSuccess, and any error through onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 审核一条帖子的接口
 */
public interface PostDetailCheckContract {

    interface View extends BaseView {
        void onDetailSuccess(PostDetailResultEntity postDetailResultEntity);

        void onCheckSuccess(ResultEntity resultEntity);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void detailRequest(long postId);

        //checkState：0 拒绝(reason 为理由) 1 通过
        void checkPost(int checkState, long postId, String reason);
    }
}
