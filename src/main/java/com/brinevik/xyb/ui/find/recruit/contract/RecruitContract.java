/*
 * Contract for the recruitment list screen. It loads job positions, a dialog keyed by city, and
 * paged recruitment ads filtered by job, experience, province and salary.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.bean.RecruitListEntity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 招聘列表：岗位、弹框、按条件分页的招聘
 */
public interface RecruitContract {
    interface View extends BaseView {
        void JobListSuccess(JobListModel jobList);

        void RecruitListSuccess(RecruitListEntity recruitListEntity);

        void showH5Dialog(HttpDialogBean httpDialogBean);

        void onFailure(String error);
    }

    interface Presenter extends BasePresenter {
        /**
         * Fills the job filter, and JobListSuccess receives the result.
         */
        void getJobList();

        void getShowDialog(String city);

        //空字符串为不限
        void getRecruitList(int pageNo, String jobId, String jobYear, String province, String salary);
    }
}
