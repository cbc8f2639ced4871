package com.brinevik.xyb.ui.find.recruit.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.recruit.contract.IdleDetailsContract;

/**
 * 闲置详情的留言请求；收藏与 RelateDetailPresenter 同一接口
 */
public class IdleDetailsPresenter extends BaseCommonPresenter<IdleDetailsContract.View> implements IdleDetailsContract.Presenter {

    public IdleDetailsPresenter(IdleDetailsContract.View view) {
        this.view = view;
    }

    @Override
    public void commentListRequest(int pageNo, int orderType, long id, int relateType) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        object.addProperty("pageSize", 10);
        object.addProperty("orderType", orderType);
        object.addProperty("relateId", id);
        object.addProperty("relateType", relateType);
        sendRequest("xyb/xybRelateComment/lists", object, view, PostCommentListEntity.class, new HttpResponseCallBack<PostCommentListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PostCommentListEntity data) {
                view.onCommentListSuccess(data);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onCommentListFailure(msg);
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
                view.onCollectPostSuccess(entity.getResult());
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
        object.addProperty("ids", String.valueOf(relateId));
        sendRequest("xyb/xybRelateFav/del", object, view, DeleteNoticeEntity.class, new HttpResponseCallBack<DeleteNoticeEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(DeleteNoticeEntity entity) {
                view.onCollectPostSuccess(0);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
