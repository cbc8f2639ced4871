/*
 * Loads one page of posts awaiting review, ten per page, and hands the parsed list or the failure
 * message to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.PostCheckContract;

/**
 * 待审核的帖子
 */
public class PostCheckPresenter extends BaseCommonPresenter<PostCheckContract.View> implements PostCheckContract.Presenter {

    public PostCheckPresenter(PostCheckContract.View view) {
        this.view = view;
    }

    @Override
    public void postListRequest(int pageNo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", 10);
        // Uses the overload that also takes the view. The list entity goes to getListSuccess
        // unchanged, so whether a page replaces or extends the shown data is up to the view.
        sendRequest("xyb/xybPostCheck/lists", jsonObject, view, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PostListEntity result) {
                view.getListSuccess(result);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
