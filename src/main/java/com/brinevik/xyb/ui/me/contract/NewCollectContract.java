/*
 * Connects the collect screen to a list load and a delete. Each has two overloaded success
 * callbacks with different entity types, so the view must implement all four.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.NewCollectListEntity;
import com.brinevik.xyb.entity.ResponseEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 我的收藏页面的接口
 */
public interface NewCollectContract {

    interface View extends BaseView {
        /**
         * Overloads are chosen by argument type at compile time, so the entity type the caller
         * passes decides which one runs.
         */
        void getDataListSuccess(NewCollectListEntity entity);

        void getDataListSuccess(ResponseEntity entity);

        void onDeleteSuccess(ResultEntity entity);

        void onDeleteSuccess(DeleteNoticeEntity entity);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getDataList(int type, int pageNo, int checkType, int postType, long queryUserId);

        void onSendDeleteList(String ids, int type);
    }
}
