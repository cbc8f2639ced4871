/*
 * Loads the province, city and area lists for the address picker by posting to three endpoints and
 * parsing each reply as an array of beans. Each array is wrapped as a List for the view. The inner
 * CallBack class supplies the shared empty start handling and onFailure, so each request writes
 * only its success step. The caller sets the order by passing a picked provinceId, then a cityId.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.brinevik.xyb.ui.me.contract.ChooseAddressContract;

import java.util.Arrays;

/**
 * 省、市、区列表
 */
public class ChooseAddressPresenter extends BaseCommonPresenter<ChooseAddressContract.View> implements ChooseAddressContract.Presenter {

    public ChooseAddressPresenter(ChooseAddressContract.View view) {
        this.view = view;
    }

    @Override
    public void provinceRequest() {
        // Provinces need no filter, so an empty JSON object is sent.
        sendRequest("xyb/xybArea/province", new JsonObject(), ProvinceBean[].class, new CallBack<ProvinceBean[]>() {
            @Override
            public void onRequestSuccess(ProvinceBean[] result) {
                // Arrays.asList gives a fixed-size list backed by the array, so the view cannot
                // add or remove items from it.
                view.onProvinceSuccess(Arrays.asList(result));
            }
        });
    }

    @Override
    public void cityRequest(String provinceId) {
        JsonObject params = new JsonObject();
        // The id is sent as a string, the same type ProvinceBean holds.
        params.addProperty("provinceId", provinceId);
        sendRequest("xyb/xybArea/city", params, CityBean[].class, new CallBack<CityBean[]>() {
            @Override
            public void onRequestSuccess(CityBean[] result) {
                view.onCitySuccess(Arrays.asList(result));
            }
        });
    }

    @Override
    public void areaRequest(String cityId) {
        JsonObject params = new JsonObject();
        params.addProperty("cityId", cityId);
        sendRequest("xyb/xybArea/area", params, MeAreaEntity[].class, new CallBack<MeAreaEntity[]>() {
            @Override
            public void onRequestSuccess(MeAreaEntity[] result) {
                view.onAreaSuccess(Arrays.asList(result));
            }
        });
    }

    /**
     * A non-static inner class, so it can reach the presenter's view field; it is abstract because
     * each use must supply onRequestSuccess.
     */
    private abstract class CallBack<T> implements HttpResponseCallBack<T> {
        @Override
        public void onRequestStart() {

        }

        @Override
        public void onRequestFailed(String failureMsg, String code) {
            // All three requests share this path, so the view cannot tell which level failed.
            view.onFailure(failureMsg);
        }
    }
}
