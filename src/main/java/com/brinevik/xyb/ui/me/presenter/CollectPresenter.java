/*
 * Fetches the user's favourited posts page by page and removes favourites, passing each server
 * reply on to the view. Both requests build a JSON body, call the sendRequest overload that also
 * takes the view, and turn success or failure into one view callback. Every callback writes to the
 * view stored by the constructor.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.CollectContract;

/**
 * 收藏的帖子：列表与取消收藏
 */
public class CollectPresenter extends BaseCommonPresenter<CollectContract.View> implements CollectContract.Presenter {

    public CollectPresenter(CollectContract.View view) {
        this.view = view;
    }

    /**
     * The page size is fixed at 10, so pageNo picks a block of ten rows. For example, pageNo 3
     * asks for the third block of ten favourites.
     */
    @Override
    public void collectListRequest(int pageNo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", 10);
        sendRequest("xyb/xybPostFav/lists", jsonObject, view, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PostListEntity entity) {
                view.onCollectListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }

    @Override
    public void cancelCollectRequest(String ids) {
        // An empty or null id string stops here with a prompt to pick at least one item, so no
        // request is sent.
        if (TextUtils.isEmpty(ids)) {
            view.onFailure("请至少选择一个要删除的内容");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ids", ids);
        sendRequest("xyb/xybPostFav/del", jsonObject, view, DeleteNoticeEntity.class, new HttpResponseCallBack<DeleteNoticeEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(DeleteNoticeEntity entity) {
                // A reply that arrives as a success can still carry result false. That case is
                // shown as a deletion failure, not as a cancel success.
                if (entity.isResult()) {
                    view.onCancelCollectSuccess();
                } else {
                    view.onFailure("删除失败");
                }
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
