/*
 * Contract between the idle list screen and its presenter. The presenter loads the item types, a
 * dialog keyed by province, and paged item lists filtered by search text, order, province and
 * type. The view receives each result or a failure message.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 闲置列表：类型、弹框、按地区/排序/类型/搜索分页的闲置
 */
public interface IdleContract {
    interface View extends BaseView {
        void getTypeSuccess(JobListModel jobListModel);

        void showH5Dialog(HttpDialogBean bean);

        /**
         * Receives one page of items for the getListData call that requested it.
         */
        void getListSuccess(EquipmentTransferListEntity data);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getShowDialog(String province);

        void getTypeList();

        //order：1 默认 2 最新 3 价格升序 4 价格降序；address 省份，conditions 类型 id，空为不限
        void getListData(int pageNo, String search, String order, String address, String conditions);
    }
}
