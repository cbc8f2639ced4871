/*
 * Fetches the posts and comments the user has liked in one paged request, and cancels likes on
 * either kind. The list reply is parsed into the private PraiseListEntity holder, and its two
 * parts go to the view as separate arguments. Both cancel methods share one private helper and
 * differ only in the endpoint path.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.MyPraiseContract;

/**
 * 我的点赞：一次取回点赞的帖子和点赞的评论；取消点赞
 */
public class MyPraisePresenter extends BaseCommonPresenter<MyPraiseContract.View> implements MyPraiseContract.Presenter {

    public MyPraisePresenter(MyPraiseContract.View view) {
        this.view = view;
    }

    @Override
    public void praiseListRequest(int pageNo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", 10);
        // The reply is parsed into the nested PraiseListEntity, whose private fields can be read
        // here because the class is nested in this one. Posts and comments come back in the same
        // page request of ten.
        sendRequest("xyb/xybPostLike/myLists", jsonObject, view, PraiseListEntity.class, new HttpResponseCallBack<PraiseListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PraiseListEntity entity) {
                view.onPraiseListSuccess(entity.posts, entity.comments);
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }

    @Override
    public void cancelPraiseRequest(String ids) {
        cancel("xyb/xybPostLike/cancel", ids);
    }

    @Override
    public void cancelCommentPraiseRequest(String ids) {
        cancel("xyb/xybPostCommentLike/cancel", ids);
    }

    /**
     * Empty or null ids stop before any request, with a prompt to pick at least one like. A
     * successful reply calls onCancelPraiseSuccess whatever the entity holds.
     */
    private void cancel(String url, String ids) {
        if (TextUtils.isEmpty(ids)) {
            view.onFailure("请至少选择一个要取消的点赞");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ids", ids);
        sendRequest(url, jsonObject, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onCancelPraiseSuccess();
            }

            @Override
            public void onRequestFailed(String failureMsg, String code) {
                view.onFailure(failureMsg);
            }
        });
    }

    /** 点赞列表的返回：posts 帖子，comments 评论 */
    private static class PraiseListEntity {
        /**
         * Filled by the JSON parser from the reply's posts and comments objects. Either one stays
         * null if the reply lacks it.
         */
        private PostListEntity posts;
        private PostCommentListEntity comments;
    }
}
