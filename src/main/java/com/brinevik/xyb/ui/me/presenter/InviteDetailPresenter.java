/*
 * Serves the invite-friends detail screen with three separate requests: the rule for a type, a
 * paged invite list, and a reminder sent to one invited phone number. Each request builds its own
 * JSON body and goes through sendRequest_new. Success is reported through a callback for that
 * request, and every failure goes to view.onFailure. The presenter keeps no state between calls,
 * so they can be made in any order.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.InviteListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RuleListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.InviteDetailContract;

/**
 * 邀请好友明细：邀请规则、邀请记录分页、短信提醒好友
 */
public class InviteDetailPresenter extends BaseCommonPresenter<InviteDetailContract.View> implements InviteDetailContract.Presenter {

    public InviteDetailPresenter(InviteDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void getInviteRule(int type) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        sendRequest_new("user/invite/rule", json, RuleListEntity.class, new HttpResponseCallBack<RuleListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(RuleListEntity entity) {
                view.OnInviteRuleSuccess(entity);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }

    /**
     * Posts to the same user/invite/list path as the detail list presenter but sends no type, only
     * pageNo and a fixed pageSize of 10. The reply is parsed as InviteListEntity.
     */
    @Override
    public void getDataList(int pageNo) {
        JsonObject json = new JsonObject();
        json.addProperty("pageNo", pageNo);
        json.addProperty("pageSize", 10);
        sendRequest_new("user/invite/list", json, InviteListEntity.class, new HttpResponseCallBack<InviteListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(InviteListEntity entity) {
                view.OnSuccess(entity);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }

    /**
     * position is final so the success callback can tell the view which row the reminder was for.
     * It is never sent to the server.
     */
    @Override
    public void sendRemind(String phone, final int position) {
        JsonObject json = new JsonObject();
        json.addProperty("mobile", phone);
        sendRequest_new("user/invite/remind", json, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.OnSendSuccess(entity, position);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
