/*
 * Checks the five application fields in a fixed order and stops at the first one that fails,
 * reporting it through view.onFailure. Only when all five pass does it post them to
 * "treat/apply/add". Server errors arrive through the same onFailure, so the view cannot tell a
 * local rejection from a remote one by callback.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.ApplyAgmentCureContract;
import com.brinevik.xyb.util.AppUtils;

/**
 * 申请成为代理商 P 层：先校验，再提交
 */
public class ApplyAgmentCurePresenter extends BaseCommonPresenter<ApplyAgmentCureContract.View> implements ApplyAgmentCureContract.Presenter {

    public ApplyAgmentCurePresenter(ApplyAgmentCureContract.View view) {
        this.view = view;
    }

    @Override
    public void PostApplyData(String company, String name, String phone, String address, String desc) {
        // TextUtils.isEmpty treats null and "" as empty, but a value such as " " passes. Only the
        // first failure is reported: with company "" and a bad phone, the view sees just
        // "请输入公司名称".
        if (TextUtils.isEmpty(company)) {
            view.onFailure("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            view.onFailure("请输入真实姓名");
            return;
        }
        // The phone rule lives in AppUtils.checkMobile and is checked third, after company and
        // name.
        if (!AppUtils.checkMobile(phone)) {
            view.onFailure("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            view.onFailure("请输入地址");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            view.onFailure("请输入擅长及简介");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("company", company);
        json.addProperty("name", name);
        json.addProperty("phone", phone);
        json.addProperty("address", address);
        json.addProperty("desc", desc);
        sendRequest_new("treat/apply/add", json, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            // The entity's desc text is passed on as the message, and the view decides success
            // from that text.
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                //desc 为服务器的提示
                view.onSuccess(entity, entity.getDesc());
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                // The failure code is dropped and only the message is passed on.
                view.onFailure(msg);
            }
        });
    }
}
