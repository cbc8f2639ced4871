/*
 * The home page presenter exposes one call, getMallData, whose outcome arrives in getDataSuccess
 * with a MallDataBean or in onFailure with a message.
 */
package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.MallDataBean;

/**
 * 商城首页
 */
public interface MallContract {
    interface View extends BaseView {
        void getDataSuccess(MallDataBean bean);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getMallData();
    }
}
