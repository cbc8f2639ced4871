/*
 * Loads the type list for any relate type and submits a new or edited recruit, idle or transfer
 * post, forwarding each result to PostRecruitContract.View. Both requests report errors through
 * view.onFailure. The submit body is passed through unchanged, and whether it already holds an id
 * decides which success text the view gets.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.recruit.contract.PostRecruitContract;

/**
 * 发布/修改招聘、闲置、转让的请求
 */
public class PostRecruitPresenter extends BaseCommonPresenter<PostRecruitContract.View> implements PostRecruitContract.Presenter {

    public PostRecruitPresenter(PostRecruitContract.View view) {
        this.view = view;
    }

    @Override
    public void getTypeList(int relateType) {
        JsonObject object = new JsonObject();
        // Unlike the list presenters, the relate type comes from the caller, so the same form can
        // load types for recruit, idle or transfer posts.
        object.addProperty("relateType", relateType);
        sendRequest("xyb/xybRelateType/lists", object, view, JobListModel.class, new HttpResponseCallBack<JobListModel>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(JobListModel jobListModel) {
                view.JobListSuccess(jobListModel);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void submit(JsonObject data) {
        // An id in the body marks an edit of an existing post and selects the edit-success text.
        // Without an id the publish-success text is used. Both cases go to the same add endpoint.
        final String msg = data.has("id") ? "修改成功" : "发布成功";
        sendRequest("xyb/xybRelate/add", data, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AddOkEntity addOkEntity) {
                view.postRecruitSuccess(addOkEntity, msg);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
