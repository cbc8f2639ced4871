/*
 * Loads one page of a user's posts, optionally filtered by type and postType, and forwards the
 * list or the failure text to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.PostContract;

/**
 * 某个用户发的帖子
 */
public class PostPresenter extends BaseCommonPresenter<PostContract.View> implements PostContract.Presenter {

    public PostPresenter(PostContract.View view) {
        this.view = view;
    }

    @Override
    public void postListRequest(int pageNo, int type, int postType, long userId) {
        JsonObject jsonObject = new JsonObject();
        // A value of -1 means no filter, and the key is left out of the body. For example, type -1
        // and postType 3 send postType 3, userId, pageNo and pageSize 10, but no type.
        if (type != -1) {
            jsonObject.addProperty("type", type);
        }
        if (postType != -1) {
            jsonObject.addProperty("postType", postType);
        }
        // userId is sent on every call, whatever the filters are.
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", 10);
        sendRequest("xyb/xybPost/lists", jsonObject, view, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PostListEntity data) {
                view.onSuccess(data);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
