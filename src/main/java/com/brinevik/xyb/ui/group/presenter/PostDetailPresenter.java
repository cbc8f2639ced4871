/*
 * Turns each post-detail action into one JSON request to its own path and hands the parsed entity
 * back to the view. Most requests share the CallBack base, which sends failures to view.onFailure,
 * so each call site writes only its success branch. Comment lists and rewards use full callbacks
 * to reach their own failure methods. Add requests return a record id that the view must keep,
 * because every cancel request is sent with that id rather than the post or user id. Cancels
 * report 0 through the same success callback as the matching add.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.PostDetailContract;
import com.brinevik.xyb.util.AppUtils;

/**
 * 帖子详情的逻辑处理：详情、关注、收藏、点赞、评论、打赏、邀请、投诉
 */
public class PostDetailPresenter extends BaseCommonPresenter<PostDetailContract.View> implements PostDetailContract.Presenter {

    /**
     * Stores the view in the inherited view field that every callback below reports to.
     */
    public PostDetailPresenter(PostDetailContract.View view) {
        this.view = view;
    }

    /**
     * 请求失败统一提示
     */
    private abstract class CallBack<T> implements HttpResponseCallBack<T> {
        /**
         * Being a non-static inner class lets this callback reach the presenter's view. Subclasses
         * supply only onRequestSuccess, and the start event needs no handling.
         */
        @Override
        public void onRequestStart() {
        }

        /**
         * The code is dropped here, so requests whose failure code matters, such as rewards, use
         * their own callback instead.
         */
        @Override
        public void onRequestFailed(String msg, String code) {
            view.onFailure(msg);
        }
    }

    /**
     * Builds a one-property body: json("id", 42) gives {"id":42}. Callers add further fields to
     * the returned object.
     */
    private static JsonObject json(String name, long value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    @Override
    public void detailRequest(long postId) {
        // Sends the post id under the key id, not postId as the other post requests in this class
        // do.
        sendRequest("xyb/xybPost/detail", json("id", postId), view, PostDetailResultEntity.class, new CallBack<PostDetailResultEntity>() {
            @Override
            public void onRequestSuccess(PostDetailResultEntity entity) {
                view.onDetailSuccess(entity);
            }
        });
    }

    /**
     * 关注该帖，返回关注记录id
     */
    @Override
    public void attentionPostRequest(long postId) {
        // The view must keep this id, because cancelAttentionPostRequest takes it and not the post
        // id.
        sendRequest("xyb/xybPostFollow/add", json("postId", postId), view, ResultEntity.class, new CallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onAttentionPostSuccess(entity.getResult());
            }
        });
    }

    @Override
    public void cancelAttentionPostRequest(long followId) {
        // Deletes by follow record id and reports 0 through the add callback in place of a record
        // id.
        sendRequest("xyb/xybPostFollow/del", json("id", followId), view, BooleanResultEntity.class, new CallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onAttentionPostSuccess(0);
            }
        });
    }

    /**
     * 收藏，返回收藏记录id
     */
    @Override
    public void collectPostRequest(long postId) {
        sendRequest("xyb/xybPostFav/add", json("postId", postId), view, ResultEntity.class, new CallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onCollectPostSuccess(entity.getResult());
            }
        });
    }

    /**
     * 取消收藏，与我的收藏页面的删除同一接口(ids)
     */
    @Override
    public void cancelCollectPostRequest(long favId) {
        // The fav id goes out as a string under ids: favId 57 sends {"ids":"57"}.
        JsonObject object = new JsonObject();
        object.addProperty("ids", String.valueOf(favId));
        sendRequest("xyb/xybPostFav/del", object, view, BooleanResultEntity.class, new CallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                // Reports 0 through the same callback as collectPostRequest.
                view.onCollectPostSuccess(0);
            }
        });
    }

    /**
     * 关注用户，返回关注记录id
     */
    @Override
    public void attentionUserRequest(long userId) {
        sendRequest("xyb/xybUserFav/add", json("userId", userId), view, ResultEntity.class, new CallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onAttentionUserSuccess(entity.getResult());
            }
        });
    }

    @Override
    public void cancelAttentionUserRequest(long followId) {
        // Deletes a user follow by its record id and reports 0 through onAttentionUserSuccess.
        sendRequest("xyb/xybUserFav/del", json("id", followId), view, BooleanResultEntity.class, new CallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onAttentionUserSuccess(0);
            }
        });
    }

    /**
     * 帖子点赞，返回点赞记录id
     */
    @Override
    public void praisePostRequest(long authorId, long postId) {
        // The body carries both ids: postId 8 and authorId 3 give {"postId":8,"authorId":3}.
        JsonObject object = json("postId", postId);
        object.addProperty("authorId", authorId);
        sendRequest("xyb/xybPostLike/add", object, view, ResultEntity.class, new CallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // Passes the whole entity as well as the like id, so the view can read more than
                // the id.
                view.onPraisePostSuccess(entity.getResult(), entity);
            }
        });
    }

    @Override
    public void cancelPraisePostRequest(long likeId) {
        sendRequest("xyb/xybPostLike/del", json("id", likeId), view, BooleanResultEntity.class, new CallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                // Unlike the like, the unlike result goes to a separate callback, with 0 as the
                // like id and the BooleanResultEntity handed on.
                view.onUnPraisePostSuccess(0, entity);
            }
        });
    }

    /**
     * 评论点赞
     */
    @Override
    public void praiseCommentRequest(final int position, long commentId, long postId, long authorId) {
        // A comment like sends commentId, postId and authorId together in one body.
        JsonObject object = json("commentId", commentId);
        object.addProperty("postId", postId);
        object.addProperty("authorId", authorId);
        sendRequest("xyb/xybPostCommentLike/add", object, view, ResultEntity.class, new CallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // position is final so this anonymous callback can capture it. It is echoed back
                // unchanged with the new like id.
                view.onPraiseCommentSuccess(position, entity.getResult());
            }
        });
    }

    @Override
    public void cancelPraiseCommentRequest(final int position, long likeId) {
        sendRequest("xyb/xybPostCommentLike/del", json("id", likeId), view, BooleanResultEntity.class, new CallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                // Uses the same callback as the like, with 0 as the like id.
                view.onPraiseCommentSuccess(position, 0);
            }
        });
    }

    /**
     * 评论列表
     *
     * @param orderType 1 按点赞数，3 按时间(最新在前)
     */
    @Override
    public void commentListRequest(int pageNo, int orderType, long postId) {
        JsonObject object = json("postId", postId);
        object.addProperty("pageNo", pageNo);
        // The page size is fixed at 10. Page 2 of post 8 ordered by likes sends
        // {"postId":8,"pageNo":2,"pageSize":10,"orderType":1}.
        object.addProperty("pageSize", 10);
        object.addProperty("orderType", orderType);
        // A full callback so that list failures reach onCommentListFailure rather than onFailure.
        sendRequest("xyb/xybPostComment/lists", object, view, PostCommentListEntity.class, new HttpResponseCallBack<PostCommentListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PostCommentListEntity entity) {
                view.onCommentListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onCommentListFailure(msg);
            }
        });
    }

    /**
     * 回复评论，replyUserId 为 -1 时直接回复评论
     */
    @Override
    public void commentRequest(String content, long postId, long commentId, long replyUserId) {
        // Null or empty content stops here with a prompt, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            view.onFailure("请输入评论内容");
            return;
        }
        JsonObject object = json("postId", postId);
        object.addProperty("commentId", commentId);
        object.addProperty("content", content);
        // -1 omits the key rather than sending it, giving a body like
        // {"postId":8,"commentId":5,"content":"hi"}.
        if (replyUserId != -1)
            object.addProperty("replyUserId", replyUserId);
        sendRequest("xyb/xybPostCommentReply/add", object, view, ResultEntity.class, new CallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // The server returns only the new reply id. The timestamp comes from the device
                // clock when the response arrives, formatted to the minute.
                view.onCommentSuccess(entity.getResult(), AppUtils.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
            }
        });
    }

    @Override
    public void delCommentReplyRequest(long id) {
        // Deletes a reply by its own id. Success passes no data on to the view.
        sendRequest("xyb/xybPostCommentReply/del", json("id", id), view, BooleanResultEntity.class, new CallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onDelCommentReplySuccess();
            }
        });
    }

    /**
     * 打赏金额列表和我的元宝数
     */
    @Override
    public void rewardListRequest() {
        // Sends an empty JSON object as the body, and the result goes to the view unchanged.
        sendRequest("xyb/xybPostReward/amounts", new JsonObject(), view, RewardListEntity.class, new CallBack<RewardListEntity>() {
            @Override
            public void onRequestSuccess(RewardListEntity entity) {
                view.onRewardListSuccess(entity);
            }
        });
    }

    /**
     * 打赏帖子(commentId 为 -1)或评论；元宝不足时返回码 10006
     */
    @Override
    public void addRewardRequest(long authorId, long commentId, long postId, String desc) {
        // bonus is sent as the string desc, whereas inviteRequest sends its bonus as an int.
        JsonObject object = json("authorId", authorId);
        object.addProperty("postId", postId);
        // With the key omitted, a post reward sends a body such as
        // {"authorId":3,"postId":8,"bonus":"10"}.
        if (commentId != -1)
            object.addProperty("commentId", commentId);
        object.addProperty("bonus", desc);
        // A full callback passes the failure code to onRewardFailure, so the view can branch on
        // it.
        sendRequest("xyb/xybPostReward/add", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onRewardSuccess();
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onRewardFailure(msg, code);
            }
        });
    }

    /**
     * 邀请回答，返回该帖已邀请人数
     */
    @Override
    public void inviteRequest(long userId, long postId, int bonus) {
        JsonObject object = json("userId", userId);
        object.addProperty("postId", postId);
        object.addProperty("bonus", bonus);
        sendRequest("xyb/xybPostInvite/add", object, view, ResultEntity.class, new CallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // The cast narrows the server result to int before it reaches the view.
                view.onInviteSuccess((int) entity.getResult());
            }
        });
    }

    /**
     * 举报帖子(type 1, commentId -1)或投诉评论(type 2)
     */
    @Override
    public void complaintsRequest(long postId, long commentId, String content, final int type) {
        JsonObject object = json("postId", postId);
        // The absence of commentId is the only thing besides type that separates a post report's
        // body from a comment complaint's.
        if (commentId != -1)
            object.addProperty("commentId", commentId);
        object.addProperty("content", content);
        object.addProperty("type", type);
        sendRequest("xyb/xybComplaints/add", object, view, ResultEntity.class, new CallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // type is final and captured, so the view learns which kind of complaint
                // succeeded.
                view.onComplaintsSuccess(entity, type);
            }
        });
    }
}
