/*
 * Requests for the recruit list screen: the job type list, the entry popup, and one page of
 * recruit listings filtered by job, years, province and salary. Each method builds a JSON body,
 * sends it through the inherited request helpers and passes the parsed result to a
 * RecruitContract.View callback. Job list and listing failures surface through view.onFailure,
 * while popup failures are dropped.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.bean.RecruitListEntity;
import com.brinevik.xyb.ui.find.recruit.contract.RecruitContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 招聘列表的请求
 */
public class RecruitPresenter extends BaseCommonPresenter<RecruitContract.View> implements RecruitContract.Presenter {

    public RecruitPresenter(RecruitContract.View view) {
        this.view = view;
    }

    //岗位列表
    @Override
    public void getJobList() {
        JsonObject object = new JsonObject();
        // relateType 1 marks recruit posts. IdlePresenter sends 2 to the same type and list
        // endpoints.
        object.addProperty("relateType", 1);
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

    //进入招聘的弹框
    @Override
    public void getShowDialog(String city) {
        JsonObject object = new JsonObject();
        // The city argument is sent under the province key, the same key IdlePresenter uses for
        // its popup request.
        object.addProperty("province", city);
        // onRequestFailed is left empty, so a failed popup request shows neither a dialog nor an
        // error.
        sendRequest_new("userInfo/app/popup", object, view, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(HttpDialogBean httpDialogBean) {
                view.showH5Dialog(httpDialogBean);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
            }
        });
    }

    @Override
    public void getRecruitList(int pageNo, String jobId, String jobYear, String province, String salary) {
        JsonObject object = new JsonObject();
        object.addProperty("relateType", 1);
        object.addProperty("pageNo", pageNo);
        // The page size is fixed at 10. A null filter string is written by Gson as a JSON null,
        // not left out.
        object.addProperty("pageSize", 10);
        object.addProperty("jobId", jobId);
        object.addProperty("jobYear", jobYear);
        object.addProperty("province", province);
        object.addProperty("salary", salary);
        sendRequest("xyb/xybRelate/lists", object, view, RecruitListEntity.class, new HttpResponseCallBack<RecruitListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(RecruitListEntity recruitListEntity) {
                view.RecruitListSuccess(recruitListEntity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
