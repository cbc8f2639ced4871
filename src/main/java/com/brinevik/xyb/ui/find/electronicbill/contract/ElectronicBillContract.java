/*
 * Links the bill list screen and its presenter: getDataList answers with OnSuccess, upData marks
 * one bill entered and answers with OnUpdateSuccess, and onFailure gets the message of any failed
 * call.
 */
package com.brinevik.xyb.ui.find.electronicbill.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillListBean;

/**
 * 电子取衣单列表：按状态、搜索条件分页，录入系统
 */
public interface ElectronicBillContract {
    interface View extends BaseView {
        void OnSuccess(ElectronicBillListBean data);

        void OnUpdateSuccess(ResultEntity data, int position);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        /** clothesStat、entryState 为 -1 时不按该项筛选 */
        void getDataList(int pageNo, int clothesStat, int entryState, String condition);

        /**
         * The position comes back unchanged in OnUpdateSuccess, so the view can find the row to
         * update.
         */
        void upData(String orderId, int position);
    }
}
