/*
 * Connects the user list screen to a paged list by type and user, and to follow and unfollow
 * calls. Follow takes a userId, unfollow takes a favId, and both return the row position with a
 * long result in onAttentionSuccess.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 用户列表(关注、粉丝、点赞、打赏)页面的接口
 */
public interface UserListContract {

    interface View extends BaseView {
        void onUserListSuccess(UserListEntity entity);

        void onAttentionSuccess(int position, long result);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void userListRequest(int type, long userId, int pageNo);

        void addAttentionRequest(int position, long userId);

        void cancelAttentionRequest(int position, long favId);
    }
}
