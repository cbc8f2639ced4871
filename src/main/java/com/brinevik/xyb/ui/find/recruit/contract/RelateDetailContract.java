/*
 * Contract for a post's detail page: load the detail, collect the post, and cancel collecting it.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;

/**
 * 招聘/闲置/转让详情与收藏
 */
public interface RelateDetailContract {
    interface View extends BaseView {
        /**
         * Delivers the loaded post, which the view keeps for later collect actions.
         */
        void onDetailSuccess(EquipmentTransferEntity entity);

        //favId 为 0 表示已取消收藏
        void onCollectSuccess(long favId);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void detailRequest(long relateId);

        void collectRequest(long relateId);

        void cancelCollectRequest(long relateId);
    }
}
