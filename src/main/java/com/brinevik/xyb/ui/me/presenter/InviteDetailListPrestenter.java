/*
 * Loads one page of invitation detail rows for a given status type, ten per page, and forwards the
 * bean or the failure text to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.bean.InviteDetailListBean;
import com.brinevik.xyb.ui.me.contract.InviteDetailListContract;

/**
 * 邀请明细：按状态 type (1 已消费, 0 未消费, -1 未登录) 分页
 */
public class InviteDetailListPrestenter extends BaseCommonPresenter<InviteDetailListContract.View> implements InviteDetailListContract.Presenter {

    public InviteDetailListPrestenter(InviteDetailListContract.View view) {
        this.view = view;
    }

    /**
     * type is sent as given, with no range check here. For example, page 2 and type 0 send pageNo
     * 2, pageSize 10 and type 0.
     */
    @Override
    public void getInviteList(int page, int type) {
        JsonObject json = new JsonObject();
        json.addProperty("pageNo", page);
        json.addProperty("pageSize", 10);
        json.addProperty("type", type);
        sendRequest_new("user/invite/list", json, InviteDetailListBean.class, new HttpResponseCallBack<InviteDetailListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(InviteDetailListBean bean) {
                view.getDataSucceee(bean);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
