/*
 * Drives the profile tab: home page data, daily sign-in and the about-page address, each fetched
 * with an empty body. All three requests use the private CallBack base, so only their success
 * handling differs.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.HomePageEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.MeContract;

/**
 * "我的"：个人主页数据、签到、关于我们地址
 */
public class MePresenter extends BaseCommonPresenter<MeContract.View> implements MeContract.Presenter {

    public MePresenter(MeContract.View view) {
        this.view = view;
    }

    @Override
    public void homePageRequest() {
        sendRequest("xyb/xybUser/homePage", new JsonObject(), HomePageEntity.class, new CallBack<HomePageEntity>() {
            @Override
            public void onRequestSuccess(HomePageEntity result) {
                view.onSuccess(result);
            }
        });
    }

    /**
     * 签到：desc 为提示语，result 为本次获得的积分
     */
    @Override
    public void sign() {
        // The reply's desc and result reach the view as two separate arguments, and result is
        // narrowed with an int cast first.
        sendRequest("xyb/xybUser/sign", new JsonObject(), ResultEntity.class, new CallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onSginSuccess(result.getDesc(), (int) result.getResult());
            }
        });
    }

    /**
     * 关于我们的网页地址(content)
     */
    @Override
    public void getAboutUrl() {
        sendRequest("xyb/xybUser/about", new JsonObject(), ResultEntity.class, new CallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onGetAbotuUrlSuccess(result.getContent());
            }
        });
    }

    /**
     * A non-static inner base class that reads the enclosing presenter's view. It supplies an
     * empty onRequestStart and sends every failure to view.onFailure, so subclasses only implement
     * onRequestSuccess.
     */
    private abstract class CallBack<T> implements HttpResponseCallBack<T> {
        @Override
        public void onRequestStart() {

        }

        @Override
        public void onRequestFailed(String failureMsg, String code) {
            view.onFailure(failureMsg);
        }
    }
}
