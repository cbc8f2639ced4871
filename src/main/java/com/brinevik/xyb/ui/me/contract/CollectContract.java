/*
 * Lets the old collect screen load collected posts page by page and cancel several collections in
 * one call. Cancel success carries no data, so the view updates its rows on its own.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 收藏的帖子(旧版收藏页)的接口
 */
public interface CollectContract {

    interface View extends BaseView {
        void onCollectListSuccess(PostListEntity entity);

        void onCancelCollectSuccess();

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void collectListRequest(int pageNo);

        //ids：收藏记录 id，逗号分隔
        void cancelCollectRequest(String ids);
    }
}
