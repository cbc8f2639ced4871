/*
 * Presenter for the idle detail page. It requests pages of comments itself and delegates collect
 * and cancel to an internal RelateDetailPresenter. That helper's view adapter forwards collect
 * results and failures to this page's view and ignores detail results. Comment list failures go to
 * onCommentListFailure, and collect failures go to onFailure.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.recruit.contract.IdleDetailsContract;
import com.brinevik.xyb.ui.find.recruit.contract.RelateDetailContract;

/**
 * 闲置详情的留言请求；收藏由 RelateDetailPresenter 发，结果交给本页
 */
public class IdleDetailsPresenter extends BaseCommonPresenter<IdleDetailsContract.View> implements IdleDetailsContract.Presenter {

    /**
     * This initializer runs before the constructor body sets view. The adapter reads view only
     * when a callback fires, and by then it is set.
     */
    private final RelateDetailPresenter relatePresenter = new RelateDetailPresenter(new RelateDetailContract.View() {
        @Override
        public void onDetailSuccess(EquipmentTransferEntity entity) {
        }

        @Override
        public void onCollectSuccess(long favId) {
            // Passes favId on unchanged; 0 means the collection was cancelled.
            view.onCollectPostSuccess(favId);
        }

        @Override
        public void onFailure(String msg) {
            view.onFailure(msg);
        }
    });

    public IdleDetailsPresenter(IdleDetailsContract.View view) {
        this.view = view;
    }

    @Override
    public void commentListRequest(int pageNo, int orderType, long id, int relateType) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        // The page size is fixed at 10, so pageNo counts pages of 10 comments.
        object.addProperty("pageSize", 10);
        object.addProperty("orderType", orderType);
        object.addProperty("relateId", id);
        object.addProperty("relateType", relateType);
        // Unlike the other presenters, this one calls sendRequest with the view as an extra
        // argument.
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
                // List failures get a separate view method, apart from the general onFailure.
                view.onCommentListFailure(msg);
            }
        });
    }

    @Override
    public void collectRequest(long relateId) {
        // Collect and cancel use the same server calls as the detail page, and their results
        // return through the adapter above.
        relatePresenter.collectRequest(relateId);
    }

    @Override
    public void cancelCollectRequest(long relateId) {
        relatePresenter.cancelCollectRequest(relateId);
    }
}
