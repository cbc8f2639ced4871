/*
 * Connects the my-posts screen to a list filtered by relateType and user, plus refresh and state
 * changes on one entry by id. Both actions report through onActionSuccess with a message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;

/**
 * 我发布的招聘/闲置/转让：列表、刷新、上下架
 */
public interface MyRelateContract {
    interface View extends BaseView {
        void onListSuccess(EquipmentTransferListEntity data);

        void onActionSuccess(String msg);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        //relateType：1 招聘 2 闲置 3 转让
        void getListData(int pageNo, int relateType, long userId);

        void refresh(long id);

        //state：1 上架 2 下架
        void updateState(long id, int state);
    }
}
