/*
 * Serves the start screen: it refreshes the stored user profile from the server and fetches the
 * start advertisement. Both calls use the sendRequest_new overload without a view argument and
 * report failures through view.onFail. The profile result is written straight into the
 * application's saved login info, and the view is not told about it.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.StartAdvEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.recruit.contract.SplashContract;

/**
 * 启动页 P 层
 */
public class SplashPresenter extends BaseCommonPresenter<SplashContract.View> implements SplashContract.Presenter {

    public SplashPresenter(SplashContract.View view) {
        this.view = view;
    }

    @Override
    public void getUserInfo() {
        // Precondition: XYBApplication must already hold login info, because the success path
        // reads its auth before saving.
        sendRequest_new("xiyitong/user/info", new JsonObject(), LoginResultEntity.class, new HttpResponseCallBack<LoginResultEntity>() {
            @Override
            public void onRequestSuccess(LoginResultEntity entity) {
                //资料以服务器为准，登录凭证沿用本地的
                entity.setAuth(XYBApplication.getInstance().getUserLoginInfo().getAuth());
                // The server entity, now carrying the local auth, replaces the saved login info.
                // No view callback runs on success.
                XYBApplication.getInstance().saveLoginInfo(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFail(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void getAdvertising() {
        sendRequest_new("xiyitong/adv/start", new JsonObject(), StartAdvEntity.class, new HttpResponseCallBack<StartAdvEntity>() {
            @Override
            public void onRequestSuccess(StartAdvEntity entity) {
                view.getSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFail(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
