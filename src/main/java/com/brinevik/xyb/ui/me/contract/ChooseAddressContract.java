/*
 * Defines a three-step address lookup. provinceRequest lists provinces, cityRequest takes a
 * provinceId to list cities, and areaRequest takes a cityId to list areas. Each answer arrives
 * through its own success callback, and any failure arrives through onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;

import java.util.List;

/**
 * 省、市、区选择页面的接口
 */
public interface ChooseAddressContract {

    interface View extends BaseView {
        void onProvinceSuccess(List<ProvinceBean> list);

        void onCitySuccess(List<CityBean> list);

        void onAreaSuccess(List<MeAreaEntity> list);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void provinceRequest();

        /**
         * Call after a province is picked, passing its provinceId.
         */
        void cityRequest(String provinceId);

        void areaRequest(String cityId);
    }
}
