/*
 * Requests one page of invitation bonus records, ten per page, and passes the parsed bean or the
 * failure message to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.bean.InviteBonusBean;
import com.brinevik.xyb.ui.me.contract.InviteBonusContract;

/**
 * 邀请奖励：收入合计和奖励记录分页
 */
public class InviteBonusPrestenter extends BaseCommonPresenter<InviteBonusContract.View> implements InviteBonusContract.Presenter {

    public InviteBonusPrestenter(InviteBonusContract.View view) {
        this.view = view;
    }

    /**
     * The page number is sent as pageNo with a fixed pageSize of 10. Each page's bean goes to
     * getDataSucceee on its own and is not merged with earlier pages here, so appending pages is
     * left to the view.
     */
    @Override
    public void getInviteList(int page) {
        JsonObject json = new JsonObject();
        json.addProperty("pageNo", page);
        json.addProperty("pageSize", 10);
        sendRequest_new("user/invite/bonus", json, InviteBonusBean.class, new HttpResponseCallBack<InviteBonusBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(InviteBonusBean bean) {
                view.getDataSucceee(bean);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
