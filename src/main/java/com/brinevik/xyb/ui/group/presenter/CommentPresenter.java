/*
 * Submits comments by building a JSON body from the caller's arguments and posting it to one of
 * two endpoints, for post comments or circle comments. Each submit method first rejects empty
 * content locally, with no network call. It then reports the outcome through the view set in the
 * constructor: a nonzero result counts as success, zero gets a fixed failure message, and a
 * network failure passes the server's message through. One method for circle comments reports
 * success with the whole parsed entity instead of a plain success call.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.group.contract.CommentContract;

/**
 * 评论提交的逻辑处理
 */

public class CommentPresenter extends BaseCommonPresenter<CommentContract.View> implements CommentContract.Presenter {

    /**
     * Every callback reads this field, so the view must be set before any submit method runs.
     */
    public CommentPresenter(CommentContract.View view) {
        this.view = view;
    }

    @Override
    public void SubmitCommentRequest(String content, String pics, long postId, String recommendType, String recommendId) {
        // TextUtils.isEmpty is true for both null and "", so both stop here with a fixed message
        // and no request. Content that is only spaces still gets sent.
        if (TextUtils.isEmpty(content)) {
            view.onSubmitFailure("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("postId", postId);
        object.addProperty("content", content);
        // Gson's addProperty stores a null string as JSON null, so the key is always present in
        // the body even when no pictures are given.
        object.addProperty("pics", pics);

        // recommendId is only sent together with a non-empty recommendType. A recommendId given
        // with an empty type is dropped.
        if (!TextUtils.isEmpty(recommendType)) {
            object.addProperty("recommendType", recommendType);
            object.addProperty("recommendId", recommendId);
        }

        sendRequest_new("xyb/xybPostComment/add", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // Success is any nonzero result, so a result of 2 also calls onSubmitSuccess. Only
                // exactly 0 gives the fixed failure message.
                if (entity.getResult() != 0) {
                    view.onSubmitSuccess();
                } else {
                    view.onSubmitFailure("\u8bc4\u8bba\u5931\u8d25");
                }
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                // Only the message reaches the view. The code argument is not passed on.
                view.onSubmitFailure(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    //内容相关评论提交
    @Override
    public void SubmitRelateCommentRequest(String content, String pics, long circleId, long replyUserId) {
        // This overload and the next differ only in the last parameter, long versus int. Java
        // chooses between them by the argument's static type, so passing an int picks the
        // relateType version and passing a long picks this one.
        if (TextUtils.isEmpty(content)) {
            view.onSubmitFailure("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("content", content);
        object.addProperty("pics", pics);
        object.addProperty("circleId", circleId);
        // Here 0 means no reply target, while SubmitCircleCommentRequest uses -1 for the same
        // thing.
        if (replyUserId != 0) {
            object.addProperty("replyUserId", replyUserId);
        }
        sendRequest("xyb/xybRelateComment/add", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                if (entity.getResult() != 0) {
                    view.onSubmitSuccess();
                } else {
                    view.onSubmitFailure("\u8bc4\u8bba\u5931\u8d25");
                }
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onSubmitFailure(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    //内容相关评论提交
    @Override
    public void SubmitRelateCommentRequest(String content, String pics, long relateId, int relateType) {
        // The same empty-content check applies here before any body is built.
        if (TextUtils.isEmpty(content)) {
            view.onSubmitFailure("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("content", content);
        object.addProperty("pics", pics);
        //圈子接口url
        String url = "xyb/xybCircleComment/add";
        //其他关联接口url
        if (relateType != -1) {
            // Any relateType other than -1 switches to the relate endpoint. For example,
            // relateType 2 with relateId 50 sends content, pics, relateType 2 and relateId 50 to
            // xyb/xybRelateComment/add. With -1, the circle endpoint receives circleId 50 instead.
            url = "xyb/xybRelateComment/add";
            object.addProperty("relateType", relateType);
            object.addProperty("relateId", relateId);
        } else {
            object.addProperty("circleId", relateId);
        }

        sendRequest(url, object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                if (entity.getResult() != 0) {
                    view.onSubmitSuccess();
                } else {
                    view.onSubmitFailure("\u8bc4\u8bba\u5931\u8d25");
                }
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onSubmitFailure(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }


    //圈子评论提交
    @Override
    public void SubmitCircleCommentRequest(String content, String pics, long circleId, long replyUserId) {
        if (TextUtils.isEmpty(content)) {
            view.onSubmitFailure("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("content", content);
        object.addProperty("pics", pics);
        object.addProperty("circleId", circleId);
        // Only -1 leaves replyUserId out of the body. A value of 0 is sent as replyUserId 0.
        if (replyUserId != -1) {
            object.addProperty("replyUserId", replyUserId);
        }

        // Parses into OkEntity rather than ResultEntity, and on success hands the whole entity to
        // onCircleCommentSuccess.
        sendRequest("xyb/xybCircleComment/add", object, view, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
            @Override
            public void onRequestSuccess(OkEntity entity) {
                // isResult() is compared as a number here, so the same rule applies as above:
                // nonzero counts as success and 0 as failure.
                if (entity.isResult() != 0) {
                    view.onCircleCommentSuccess(entity);
                } else {
                    view.onSubmitFailure("\u8bc4\u8bba\u5931\u8d25");
                }
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onSubmitFailure(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
