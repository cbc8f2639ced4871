/*
 * Loads the user's profile and saves an edited one. Loading and saving report failure through
 * their own view methods, not a shared onFailure, so the view can tell a failed load from a failed
 * save.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.UserInfoEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.UserInfoContract;
import com.brinevik.xyb.util.GsonUtils;

/**
 * 个人资料：获取、编辑
 */
public class UserInfoPresenter extends BaseCommonPresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    public UserInfoPresenter(UserInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void userInfoRequest() {
        sendRequest("xyb/xybUser/info", new JsonObject(), UserInfoEntity.class, new HttpResponseCallBack<UserInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserInfoEntity result) {
                view.onUserInfoSuccess(result);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onUserInfoFailure(failureMsg);
            }
        });
    }

    /**
     * 整个资料(含勾选的技能标签)提交
     */
    @Override
    public void editUserInfoRequest(UserInfoEntity userInfoEntity) {
        // The whole entity is converted to a Gson tree and sent as the body, so every field that
        // Gson serializes goes to the server. A null entity would become JsonNull and
        // getAsJsonObject would throw, so callers must pass a non-null entity.
        JsonObject params = GsonUtils.gosnUtils().getGson().toJsonTree(userInfoEntity).getAsJsonObject();
        sendRequest("xyb/xybUser/edit", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onEditSuccess();
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onEditFailure(failureMsg);
            }
        });
    }
}
