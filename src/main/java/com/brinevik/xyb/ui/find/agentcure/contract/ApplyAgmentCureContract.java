/*
 * MVP contract for the agent application form. The view receives either the server's reply with
 * its message or a single failure text.
 */
package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 申请成为代理商
 */
public interface ApplyAgmentCureContract {
    interface View extends BaseView {
        //msg 为服务器的提示，"申请成功" 为成功
        void onSuccess(ResultEntity entity, String msg);

        /**
         * Receives both local validation messages and server errors, so the view has a single
         * failure path.
         */
        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void PostApplyData(String company, String name, String phone, String address, String desc);
    }
}
