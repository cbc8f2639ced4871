/*
 * Requests one page of the user's agent cure orders for the given group and passes the parsed
 * page, or the failure message, to the view. Each page holds at most 10 entries, the fixed page
 * size.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.MyAgmentCureContract;
import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;

/**
 * 我的救治订单 P 层
 */
public class MyAgmentCurePresenter extends BaseCommonPresenter<MyAgmentCureContract.View> implements MyAgmentCureContract.Presenter {

    public MyAgmentCurePresenter(MyAgmentCureContract.View view) {
        this.view = view;
    }

    @Override
    public void getListData(int pageNo, int group) {
        JsonObject json = new JsonObject();
        json.addProperty("pageNo", pageNo);
        json.addProperty("pageSize", 10);
        // The group is sent unchanged, including -1. The contract leaves the choice to the user's
        // identity in that case.
        json.addProperty("group", group);
        sendRequest_new("treat/order/lists", json, AgmentCureListEntity.class, new HttpResponseCallBack<AgmentCureListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AgmentCureListEntity entity) {
                view.getListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                // The failure code is dropped and only the message reaches the view.
                view.onFailure(msg);
            }
        });
    }
}
