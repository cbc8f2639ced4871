/*
 * Links the recommend-search screen to its presenter. requestData pages results by keyword and
 * type and answers with getDataSuccess, or with onFailure carrying only the error message.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.SearchListBean;

/**
 * 搜索推荐内容(评论里推荐商品、图文、视频)页面的接口
 */
public interface RecommentSearchContract {

    interface View extends BaseView {
        void getDataSuccess(SearchListBean entity);

        void onFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void requestData(String keyword, int pageNo, int type);
    }
}
