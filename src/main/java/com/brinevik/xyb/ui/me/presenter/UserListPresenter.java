/*
 * Builds JSON requests for paged user lists and for adding or removing a user favourite. The list
 * source (user favourites, post likes or post rewards) is chosen by a type code. Every call goes
 * through the inherited sendRequest and reports to the view given to the constructor. Lists go to
 * onUserListSuccess, both add and remove go to onAttentionSuccess with the position the caller
 * passed, and every failure goes to onFailure.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.UserListContract;

public class UserListPresenter extends BaseCommonPresenter<UserListContract.View> implements
        UserListContract.Presenter {

    public UserListPresenter(UserListContract.View view) {
        this.view = view;
    }

    /**
     * 列表数据 请求
     *
     * @param type   列表类型
     * @param userId 用户id
     * @param pageNo 页码
     */
    @Override
    public void userListRequest(final int type, final long userId, int pageNo) {
        JsonObject jsonObject = new JsonObject();
        String url = "";
        // Types 0 and 2 share one endpoint and filter by favUserId, while types 1 and 3 use the
        // same endpoint but filter by userId. Type 4 lists post likes and type 6 post rewards.
        // Type 5, and any value outside these cases, matches no case, so url stays as initialised
        // while the paging fields are still added.
        switch (type) {
            case 0:
            case 2:
                url = "xyb/xybUserFav/lists";
                jsonObject.addProperty("favUserId", userId);
                break;
            case 1:
            case 3:
                url = "xyb/xybUserFav/lists";
                jsonObject.addProperty("userId", userId);
                break;
            case 4:
                url = "xyb/xybPostLike/lists";
                jsonObject.addProperty("userId", userId);
                break;
            case 6:
                url = "xyb/xybPostReward/lists";
                jsonObject.addProperty("userId", userId);
                break;
        }
        jsonObject.addProperty("pageNo", pageNo);
        // Ten rows per page, sent as a number; pageNo is sent exactly as the caller gives it.
        jsonObject.addProperty("pageSize", 10);
        sendRequest(url, jsonObject, UserListEntity.class, new HttpResponseCallBack<UserListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserListEntity entity) {
                view.onUserListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }

    /**
     * 添加关注
     */
    @Override
    public void addAttentionRequest(final int position, long userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);

        // This call and the cancel call below pass the view into sendRequest, which the list
        // request does not.
        sendRequest("xyb/xybUserFav/add", jsonObject, view, ResultEntity.class
                , new HttpResponseCallBack<ResultEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(ResultEntity entity) {
                        // position is carried through unchanged so the view can update that row
                        // with the value from getResult().
                        view.onAttentionSuccess(position, entity.getResult());
                    }

                    @Override
                    public void onRequestFailed(String failureMsg, String code) {
                        view.onFailure(failureMsg);
                    }
                });
    }

    /**
     * 取消关注
     */
    @Override
    public void cancelAttentionRequest(final int position, long favId) {
        JsonObject jsonObject = new JsonObject();
        // Removal is keyed by the favourite record id, sent as "id", not by the user id used when
        // adding.
        jsonObject.addProperty("id", favId);

        sendRequest("xyb/xybUserFav/del", jsonObject, view, BooleanResultEntity.class
                , new HttpResponseCallBack<BooleanResultEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(BooleanResultEntity entity) {
                        // Success is always reported with 0L, whatever the BooleanResultEntity
                        // holds, so the same view callback serves both add and cancel and is told
                        // apart by the value.
                        view.onAttentionSuccess(position, 0L);
                    }

                    @Override
                    public void onRequestFailed(String failureMsg, String code) {
                        view.onFailure(failureMsg);
                    }
                });
    }

}
