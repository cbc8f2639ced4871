/*
 * MVP contract for the agent cure list screen. The presenter fetches the skill filter list and
 * pages of shops, and the view receives each result through its own callback. Any request failure
 * reaches the view only as a message through onFailure.
 */
package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;
import com.brinevik.xyb.ui.find.bean.SkillListEntity;

/**
 * 代工救治：擅长列表与代理商列表
 */
public interface AgmentCureContract {
    interface View extends BaseView {
        void getListSuccess(AgmentCureListEntity entity);

        void onSkillListSuccess(SkillListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getSkillList();

        //province、order、skillId 为空表示不筛选
        void getListData(int pageNo, String province, String order, String skillId);
    }
}
