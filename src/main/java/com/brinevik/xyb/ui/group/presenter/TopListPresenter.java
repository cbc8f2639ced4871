/*
 * Requests one ranking board page at a time and follows or unfollows users from it. Follow and
 * unfollow both report through onAttentionSuccess, with the new follow record id or 0. The view
 * must keep the id a follow returns in order to unfollow later. Every failure here reaches
 * onFailure with the message only, whichever request caused it.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.TopResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.TopListContract;

/**
 * 排行榜列表的逻辑处理：榜单(topType 0 日榜，1 周榜，2 总榜)，关注/取消关注
 */
public class TopListPresenter extends BaseCommonPresenter<TopListContract.View> implements TopListContract.Presenter {

    public TopListPresenter(TopListContract.View view) {
        this.view = view;
    }

    @Override
    public void getTopList(int pageNo, int topType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        // Fixed at 10 per page. Page 1 of the weekly board sends
        // {"pageNo":1,"pageSize":10,"topType":1}.
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("topType", topType);
        sendRequest("xyb/xybUserTop/lists", jsonObject, view, TopResultEntity.class, new HttpResponseCallBack<TopResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(TopResultEntity entity) {
                view.onSuccess(entity);
            }

            // The code is dropped, so the view sees only the message.
            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }

    /**
     * 关注：返回关注记录的 id(取消关注时用)
     */
    @Override
    public void addAttentionRequest(long userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        // Same endpoint and body key as PostDetailPresenter.attentionUserRequest.
        sendRequest("xyb/xybUserFav/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onAttentionSuccess(entity.getResult());
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }

    /**
     * 取消关注：传关注记录的 id，成功回 0
     */
    @Override
    public void cancelAttentionRequest(long favId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", favId);
        // Unfollows by follow record id under id, not by user id.
        sendRequest("xyb/xybUserFav/del", jsonObject, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onAttentionSuccess(0L);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }
}
