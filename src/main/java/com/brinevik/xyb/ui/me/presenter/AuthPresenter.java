/*
 * Submits personal and company auth by building a JSON body and posting it through sendRequest
 * from the base presenter, with the reply parsed as a ResultEntity. Each request's success goes to
 * its own view callback. Failures from either request go to onFailure with the message only.
 * Request start is ignored, so any loading state is left to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.AuthContract;

/**
 * 认证：个人认证、企业认证提交
 */
public class AuthPresenter extends BaseCommonPresenter<AuthContract.View> implements AuthContract.Presenter {

    public AuthPresenter(AuthContract.View view) {
        // Stored in the base class field that every callback below calls.
        this.view = view;
    }

    /**
     * 个人认证 请求；images 为逗号分隔的图片地址
     */
    @Override
    public void authRequest(String name, String store, String intro, String images) {
        // Keys are the field names the endpoint reads; with Gson a null argument is added as a
        // JSON null.
        JsonObject params = new JsonObject();
        params.addProperty("realName", name);
        params.addProperty("storeName", store);
        params.addProperty("intro", intro);
        params.addProperty("images", images);
        sendRequest("xyb/xybAuth/add", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onAuthSuccess(result);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                // The error code is dropped; only the message reaches the view.
                view.onFailure(failureMsg);
            }
        });
    }

    /**
     * 企业认证 请求
     */
    @Override
    public void companyAuthRequest(String company, String name) {
        JsonObject params = new JsonObject();
        params.addProperty("companyName", company);
        params.addProperty("realName", name);
        // Same flow as personal auth, but with two fields and a separate success callback.
        sendRequest("xyb/xybAuth/company", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onCompanyAuthSuccess(result);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
