/*
 * Fetches the data for the idle-item list screen: the entry popup, the idle type list and one page
 * of idle listings. Each method builds a JSON body, sends it through the request helpers inherited
 * from BaseCommonPresenter, and hands the parsed result to the matching IdleContract.View
 * callback. Type and list failures go to view.onFailure, while a failed popup request shows
 * nothing. Every callback reads the view field set in the constructor, so the presenter must be
 * built with its view before any request.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.recruit.contract.IdleContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 闲置列表的请求
 */
public class IdlePresenter extends BaseCommonPresenter<IdleContract.View> implements IdleContract.Presenter {

    public IdlePresenter(IdleContract.View view) {
        this.view = view;
    }

    //进入闲置的弹框
    @Override
    public void getShowDialog(String province) {
        JsonObject object = new JsonObject();
        object.addProperty("province", province);
        // This is the only call here that uses sendRequest_new instead of sendRequest. Its
        // onRequestFailed is empty, so when the popup request fails the user sees no dialog and no
        // error.
        sendRequest_new("userInfo/app/popup", object, view, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(HttpDialogBean bean) {
                view.showH5Dialog(bean);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
            }
        });
    }

    //闲置类型
    @Override
    public void getTypeList() {
        JsonObject object = new JsonObject();
        // relateType 2 selects idle items in both the type request and the list request.
        // RecruitPresenter sends 1 to the same two endpoints.
        object.addProperty("relateType", 2);
        sendRequest("xyb/xybRelateType/lists", object, view, JobListModel.class, new HttpResponseCallBack<JobListModel>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(JobListModel jobListModel) {
                view.getTypeSuccess(jobListModel);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void getListData(int pageNo, String search, String order, String address, String conditions) {
        JsonObject object = new JsonObject();
        object.addProperty("relateType", 2);
        object.addProperty("pageNo", pageNo);
        // The page size is fixed at 10 and only pageNo changes between calls. A caller paging
        // forward sends 1, 2, 3 with the same filter strings.
        object.addProperty("pageSize", 10);
        // The filters go in as given. Gson's addProperty with a null String stores a JSON null
        // under the key instead of leaving the key out.
        object.addProperty("search", search);
        object.addProperty("order", order);
        object.addProperty("address", address);
        object.addProperty("conditions", conditions);
        sendRequest("xyb/xybRelate/lists", object, view, EquipmentTransferListEntity.class, new HttpResponseCallBack<EquipmentTransferListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(EquipmentTransferListEntity data) {
                view.getListSuccess(data);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
