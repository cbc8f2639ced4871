/*
 * Declares the mall list screen's contract: the presenter requests category types and paged goods
 * lists, and the view receives a type list, a page of goods, or a failure message.
 */
package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;

import java.util.List;

public interface MallListContract {
    interface View extends BaseView {
        void getTypeSuccess(List<MallListType> listTypes);

        void getDataSuccess(MallListBean bean);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void requestType(String typeId, BaseView baseView);

        void requestNewType(String id, BaseView baseView);

        /**
         * The implementation sends type as recommendId when nonzero and otherwise filters by brand
         * or type id.
         */
        void requestList(String geoLocation, String goodsName, String order, int pageNo, String id, boolean isRequestBrand, BaseView baseView, int type);

        void requestNewList(int pageNo, String id, BaseView baseView);

    }
}
