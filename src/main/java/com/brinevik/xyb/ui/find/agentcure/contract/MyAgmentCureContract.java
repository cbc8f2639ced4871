/*
 * MVP contract for the user's agent cure order list. The presenter loads one page per call, and
 * the view receives that page or a failure message.
 */
package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;

/**
 * 我的救治订单
 */
public interface MyAgmentCureContract {
    interface View extends BaseView {
        void getListSuccess(AgmentCureListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        //group：2 我的救治(商户收到的)，1 他人救治(我下的)，-1 按身份默认
        void getListData(int pageNo, int group);
    }
}
