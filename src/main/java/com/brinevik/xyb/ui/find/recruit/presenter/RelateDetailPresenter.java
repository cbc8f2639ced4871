/*
 * Loads a single recruit, idle or transfer post by id, and adds it to or removes it from the
 * user's favourites. All three requests report errors through view.onFailure. Both favourite calls
 * end in view.onCollectSuccess, so the view gets the new favourite state from one callback: the
 * server's result value after adding, and 0 after removing.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.recruit.contract.RelateDetailContract;

/**
 * 招聘/闲置/转让详情与收藏的请求(收藏记在 xyb/xybRelateFav，"我的收藏"列出)
 */
public class RelateDetailPresenter extends BaseCommonPresenter<RelateDetailContract.View> implements RelateDetailContract.Presenter {

    public RelateDetailPresenter(RelateDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void detailRequest(long relateId) {
        JsonObject object = new JsonObject();
        // relateId is sent as a JSON number under id, the same body shape the favourite add
        // request uses.
        object.addProperty("id", relateId);
        sendRequest("xyb/xybRelate/info", object, view, EquipmentTransferEntity.class, new HttpResponseCallBack<EquipmentTransferEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(EquipmentTransferEntity entity) {
                view.onDetailSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void collectRequest(long relateId) {
        JsonObject object = new JsonObject();
        object.addProperty("id", relateId);
        sendRequest("xyb/xybRelateFav/add", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // Whatever result value the server returns is passed through as is.
                // cancelCollectRequest reports 0 on this same callback.
                view.onCollectSuccess(entity.getResult());
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void cancelCollectRequest(long relateId) {
        JsonObject object = new JsonObject();
        // The delete endpoint takes ids as a string, so the single id is converted first; for
        // example, 42 is sent as "42".
        object.addProperty("ids", String.valueOf(relateId));
        sendRequest("xyb/xybRelateFav/del", object, view, DeleteNoticeEntity.class, new HttpResponseCallBack<DeleteNoticeEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(DeleteNoticeEntity entity) {
                // The response body is not read. Any successful delete is reported as state 0.
                view.onCollectSuccess(0);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
