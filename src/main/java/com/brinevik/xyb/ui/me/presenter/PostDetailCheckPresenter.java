/*
 * Runs the review of a single post. It first loads the post's detail by id, then submits a verdict
 * with a check state and a reason. Both requests send the post id under the key id and report
 * through their own view callback, with failures going to view.onFailure.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.PostDetailCheckContract;

/**
 * 审核一条帖子：详情、通过或拒绝
 */
public class PostDetailCheckPresenter extends BaseCommonPresenter<PostDetailCheckContract.View> implements PostDetailCheckContract.Presenter {

    public PostDetailCheckPresenter(PostDetailCheckContract.View view) {
        this.view = view;
    }

    @Override
    public void detailRequest(long postId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", postId);
        sendRequest("xyb/xybPostCheck/detail", jsonObject, view, PostDetailResultEntity.class, new HttpResponseCallBack<PostDetailResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PostDetailResultEntity entity) {
                view.onDetailSuccess(entity);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }

    /**
     * checkState and reason are sent as given. A null reason is stored by Gson's addProperty as a
     * JSON null, not skipped.
     */
    @Override
    public void checkPost(int checkState, long postId, String reason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", postId);
        jsonObject.addProperty("checkState", checkState);
        jsonObject.addProperty("reason", reason);
        sendRequest("xyb/xybPostCheck/check", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // The ResultEntity is passed on whole, so deciding whether the verdict took effect
                // is left to the view.
                view.onCheckSuccess(entity);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
