/*
 * Links the search view to a presenter that loads results by keyword, page and type, and loads,
 * saves and deletes search history through a Context.
 */
package com.brinevik.xyb.ui.mall.contract;

import android.content.Context;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.SearchListBean;

import java.util.List;

/**
 * 统一搜索页面的接口
 */
public interface NewSearchContract {

    interface View extends BaseView {
        void getDataSuccess(SearchListBean bean);

        void onHistorySuccess(List<String> list);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void requestData(String keyword, int pageNo, int type);

        /**
         * Selects history with a boolean isMall, whereas deleteHistory and saveHistory take an int
         * type.
         */
        void historyRequest(Context context, boolean isMall);

        void deleteHistory(List<String> list, Context context, int type);

        void saveHistory(List<String> list, String keyword, Context context, int type);
    }
}
