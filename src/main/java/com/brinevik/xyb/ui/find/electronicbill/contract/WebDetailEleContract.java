/*
 * Declares the bill detail actions and the callbacks the view gets back. Each presenter action
 * takes the bill's orderId. upData, postTakeClothes and updateIsShare also take a list position.
 * Most view callbacks receive a ResultEntity together with an int position, while OnMsgSuccess
 * gets only the entity.
 */
package com.brinevik.xyb.ui.find.electronicbill.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 电子取衣单详情：发送短信、录入系统、取衣、修改付款方式、分享记录
 */
public interface WebDetailEleContract {
    interface View extends BaseView {
        /** 取衣成功 */
        void OnSuccess(ResultEntity entity, int position);

        void OnUpdateSuccess(ResultEntity entity, int position);

        void OnUpdatePayWaySuccess(ResultEntity entity, int position);

        void OnMsgSuccess(ResultEntity entity);

        void OnUpdateIsShareSuccess(ResultEntity entity, int position);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void postMsg(String orderId, String mobile);

        void upData(String orderId, int position);

        /** clothesIds 如 "3,5," */
        void postTakeClothes(String clothesIds, String orderId, int position);

        /** payWay 为选择器中的名称，如 "微信支付" */
        void upDataPayWay(String orderId, String payWay);

        void updateIsShare(String orderId, String isShare, int position);
    }
}
