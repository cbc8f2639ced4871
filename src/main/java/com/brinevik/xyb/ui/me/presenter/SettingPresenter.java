/*
 * Fetches the settings info with an empty body and passes the parsed entity or the failure message
 * to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.SettingInfoEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.SettingContract;

/**
 * 设置：获取设置信息(协议、关于我们地址，消息推送开关)
 */
public class SettingPresenter extends BaseCommonPresenter<SettingContract.View> implements SettingContract.Presenter {

    public SettingPresenter(SettingContract.View view) {
        this.view = view;
    }

    @Override
    public void settingInfoRequest() {
        // Uses the sendRequest overload without the view argument. The entity reaches
        // onSettingInfoSuccess as received and is not kept by the presenter.
        sendRequest("xyb/xybUser/setting", new JsonObject(), SettingInfoEntity.class, new HttpResponseCallBack<SettingInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(SettingInfoEntity result) {
                view.onSettingInfoSuccess(result);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
