/*
 * Lists a user's published relate entries by relateType, and changes one entry by refreshing it or
 * setting its state. The two change requests share the private action helper, which sends the body
 * and, on success, shows a fixed message chosen by the caller. Failures go to view.onFailure with
 * the server's message.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.me.contract.MyRelateContract;

/**
 * 我发布的招聘/闲置/转让的请求
 */
public class MyRelatePresenter extends BaseCommonPresenter<MyRelateContract.View> implements MyRelateContract.Presenter {

    public MyRelatePresenter(MyRelateContract.View view) {
        this.view = view;
    }

    /**
     * relateType and userId are sent on every call, and the page size is fixed at 10.
     */
    @Override
    public void getListData(int pageNo, int relateType, long userId) {
        JsonObject object = new JsonObject();
        object.addProperty("relateType", relateType);
        object.addProperty("userId", userId);
        object.addProperty("pageNo", pageNo);
        object.addProperty("pageSize", 10);
        sendRequest("xyb/xybRelate/lists", object, view, EquipmentTransferListEntity.class, new HttpResponseCallBack<EquipmentTransferListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(EquipmentTransferListEntity data) {
                view.onListSuccess(data);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void refresh(long id) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        action("xyb/xybRelate/refresh", object, "刷新成功");
    }

    @Override
    public void updateState(long id, int state) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("state", state);
        // Only state 2 is reported as taken down. Any other value, for example 1, is reported as
        // listed, while the state itself is sent unchanged.
        action("xyb/xybRelate/updateState", object, state == 2 ? "已下架" : "已上架");
    }

    private void action(String path, JsonObject object, final String msg) {
        sendRequest(path, object, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onActionSuccess(msg);
            }

            // This msg parameter hides the outer final msg, so a failure shows the server's text,
            // not the success message.
            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
