/*
 * Declares the chat view and presenter methods. The presenter loads a page of messages with one
 * user or sends a message, and the view receives the list, a send confirmation or a failure
 * message.
 */
package com.brinevik.xyb.ui.message.contract;

import com.brinevik.xyb.entity.ChatMessageListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 私信聊天：消息列表、发送
 */
public interface ChatContract {
    interface View extends BaseView {
        void onSendSuccess();

        void onMessageListSuccess(ChatMessageListEntity entity);

        void onFailure(String failureMsg);
    }

    interface Presenter extends BasePresenter {
        void messageListRequest(int pageNo, long userId);

        //文字消息 pic 为空，图片消息 content 为空
        void sentMessageRequest(String content, String pic, long userId);
    }
}
