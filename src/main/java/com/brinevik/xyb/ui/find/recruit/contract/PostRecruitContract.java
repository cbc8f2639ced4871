/*
 * Contract for posting or editing recruitment, idle and transfer posts. It loads the type list for
 * the form and submits one prepared JSON object.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.google.gson.JsonObject;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;

/**
 * 发布/修改招聘、闲置、转让
 */
public interface PostRecruitContract {
    interface View extends BaseView {
        //msg：发布成功 / 修改成功
        void postRecruitSuccess(AddOkEntity addOkEntity, String msg);

        /**
         * Receives the job or idle type list, depending on the relateType passed to getTypeList.
         */
        void JobListSuccess(JobListModel jobList);

        void onFailure(String errorReason);
    }

    interface Presenter extends BasePresenter {
        //relateType：1 招聘岗位 2 闲置类型
        void getTypeList(int relateType);

        //data 含 relateType，修改时含 id
        void submit(JsonObject data);
    }
}
