/*
 * Sends the two private chat requests, loading a page of messages with a user and sending a
 * message to a user, and reports each outcome back to the ChatContract.View it was built with.
 * Both requests go through BaseCommonPresenter.sendRequest with a JSON body. Only the success and
 * failure callbacks act, and failures pass just the message text to onFailure, dropping the code.
 */
package com.brinevik.xyb.ui.message.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ChatMessageListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.message.contract.ChatContract;

/**
 * 私信聊天的请求
 */
public class ChatPresenter extends BaseCommonPresenter<ChatContract.View> implements ChatContract.Presenter {

    public ChatPresenter(ChatContract.View view) {
        this.view = view;
    }

    @Override
    public void messageListRequest(int pageNo, long userId) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        object.addProperty("pageNo", pageNo);
        // Page size is fixed at 20, so each step of pageNo covers 20 messages.
        object.addProperty("pageSize", 20);
        sendRequest("xyb/xybMessage/lists", object, view, ChatMessageListEntity.class, new HttpResponseCallBack<ChatMessageListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ChatMessageListEntity entity) {
                view.onMessageListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void sentMessageRequest(String content, String pic, long userId) {
        JsonObject object = new JsonObject();
        object.addProperty("content", content);
        object.addProperty("pic", pic);
        object.addProperty("userId", userId);
        sendRequest("xyb/xybMessage/add", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // The ResultEntity body is not passed on; the view is only told that the send
                // succeeded.
                view.onSendSuccess();
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
