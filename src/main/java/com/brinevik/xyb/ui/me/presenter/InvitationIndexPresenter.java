/*
 * Fetches the invitation home data in one request with an empty body and hands the parsed bean or
 * the failure text to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.bean.InvitationIndexBean;
import com.brinevik.xyb.ui.me.contract.InvitationIndexContract;

/**
 * 推荐首页：奖励金额和分享用的邀请广告
 */
public class InvitationIndexPresenter extends BaseCommonPresenter<InvitationIndexContract.View> implements InvitationIndexContract.Presenter {

    public InvitationIndexPresenter(InvitationIndexContract.View view) {
        this.view = view;
    }

    @Override
    public void postRequest() {
        // Goes through sendRequest_new, as the other user/invite requests in these presenters do.
        // The bean reaches getDataSuccess unchanged.
        sendRequest_new("user/invite/index", new JsonObject(), InvitationIndexBean.class, new HttpResponseCallBack<InvitationIndexBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(InvitationIndexBean bean) {
                view.getDataSuccess(bean);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
