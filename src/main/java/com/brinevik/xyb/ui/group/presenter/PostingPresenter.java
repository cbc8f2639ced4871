/*
 * Builds every post as the same four-field JSON (type, title, content, pics) and adds per-type
 * fields before sending. All three submit requests share one callback that maps the result to
 * onSubmitSuccess or onSubmitFailure. Drafts reuse that JSON shape but are stored with
 * SharedPreferenceUtils instead of being sent, under a key per type and logged-in user. The label
 * and reward-amount lists are plain fetches with their own callbacks.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.contract.PostingContract;
import com.brinevik.xyb.util.SharedPreferenceUtils;

/**
 * 发帖的逻辑处理：提交四种帖子、存草稿、标签和悬赏金额列表
 */
public class PostingPresenter extends BaseCommonPresenter<PostingContract.View> implements PostingContract.Presenter {

    /** 草稿的 key 前缀，下标为帖子类型 1 求助 / 2 吐槽 / 3 分享（DraftActivity 读同样的 key） */
    private static final String[] DRAFT_KEYS = {"", "help_draft,", "complaints_draft,", "share_draft,"};

    public PostingPresenter(PostingContract.View view) {
        this.view = view;
    }

    /**
     * In this class, type 1 is a help post, 2 a complaint and 3 a share. saveDraft passes its own
     * type straight through.
     */
    private static JsonObject post(int type, String title, String content, String pics) {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        object.addProperty("title", title);
        object.addProperty("content", content);
        object.addProperty("pics", pics);
        return object;
    }

    /**
     * One callback for every submit path, so post and circle submissions report to the view
     * identically.
     */
    private void submit(String path, JsonObject object) {
        sendRequest(path, object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onSubmitSuccess();
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onSubmitFailure(msg);
            }
        });
    }

    @Override
    public void helpSubmitPostRequest(String title, String content, String pics, long tagId, int bonus) {
        // Only help posts add tagId and bonus on top of the four shared fields.
        JsonObject object = post(1, title, content, pics);
        object.addProperty("tagId", tagId);
        object.addProperty("bonus", bonus);
        submit("xyb/xybPost/add", object);
    }

    /**
     * isCircle 为 true 时发到洗衣圈（吐个槽），否则是吐槽帖
     */
    @Override
    public void complaintsSubmitPostRequest(String content, String pics, boolean isCircle) {
        // Both targets get type 2 and an empty title, such as
        // {"type":2,"title":"","content":...,"pics":...}. Only the path differs.
        submit(isCircle ? "xyb/xybCircle/add" : "xyb/xybPost/add", post(2, "", content, pics));
    }

    @Override
    public void shareSubmitPostRequest(String title, String content, String pics) {
        submit("xyb/xybPost/add", post(3, title, content, pics));
    }

    /**
     * 草稿存为帖子的 JSON，每种类型每个用户一份；什么都没写时清掉草稿
     */
    @Override
    public void saveDraft(int type, String title, String content, String paths, long tagId, Context context) {
        String draft = "";
        // tagId is not part of this check, so a draft with only a tag chosen is stored as the
        // empty string.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || !TextUtils.isEmpty(paths)) {
            JsonObject object = post(type, title, content, paths);
            object.addProperty("tagId", tagId);
            // The stored string is the JSON text, with the image paths under the pics key.
            draft = object.toString();
        }
        // The key is prefix plus user id, so type 2 for user 42 gives complaints_draft,42. A type
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException before anything is written.
        SharedPreferenceUtils.putString(DRAFT_KEYS[type] + XYBApplication.getInstance().getLoginUserId(), draft, context);
        // Reported as success right after the write, since this method has no failure branch.
        view.onSaveDraftSuccess();
    }

    @Override
    public void labelListRequest() {
        // Label failures have their own callback, so the view can tell them apart from submit
        // failures.
        sendRequest("xyb/xybPostTag/lists", new JsonObject(), view, LabelListEntity.class, new HttpResponseCallBack<LabelListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(LabelListEntity entity) {
                view.onLabelListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onLabelListFailure(msg);
            }
        });
    }

    @Override
    public void rewardListRequest() {
        sendRequest("xyb/xybPostReward/amounts", new JsonObject(), view, RewardListEntity.class, new HttpResponseCallBack<RewardListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(RewardListEntity entity) {
                view.onRewardListSuccess(entity);
            }

            // A failure sends nothing to the view. PostDetailPresenter's rewardListRequest, by
            // contrast, reports onFailure.
            @Override
            public void onRequestFailed(String msg, String code) {
            }
        });
    }
}
