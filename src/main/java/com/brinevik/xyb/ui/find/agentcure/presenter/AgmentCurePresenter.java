/*
 * Builds JSON bodies for the skill list and for paged shop lists, sends them through the inherited
 * sendRequest_new, and passes each parsed entity to the matching view callback. Both requests use
 * the inner Callback, which ignores request start and routes every failure to view.onFailure.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.AgmentCureContract;
import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;
import com.brinevik.xyb.ui.find.bean.SkillListEntity;

/**
 * 代工救治列表 P 层
 */
public class AgmentCurePresenter extends BaseCommonPresenter<AgmentCureContract.View> implements AgmentCureContract.Presenter {

    public AgmentCurePresenter(AgmentCureContract.View view) {
        this.view = view;
    }

    @Override
    public void getSkillList() {
        sendRequest_new("treat/skill/lists", new JsonObject(), SkillListEntity.class, new Callback<SkillListEntity>() {
            @Override
            public void onRequestSuccess(SkillListEntity entity) {
                view.onSkillListSuccess(entity);
            }
        });
    }

    @Override
    public void getListData(int pageNo, String province, String order, String skillId) {
        JsonObject json = new JsonObject();
        json.addProperty("pageNo", pageNo);
        // The page size is fixed at 10 per request.
        json.addProperty("pageSize", 10);
        json.addProperty("province", province);
        // province, order and skillId go into the body as given. Gson's addProperty stores a null
        // String as a JSON null.
        json.addProperty("order", order);//1 人气最高 2 好评最多
        json.addProperty("skillId", skillId);
        sendRequest_new("treat/shop/lists", json, AgmentCureListEntity.class, new Callback<AgmentCureListEntity>() {
            @Override
            public void onRequestSuccess(AgmentCureListEntity entity) {
                view.getListSuccess(entity);
            }
        });
    }

    /** 失败统一交给 onFailure */
    private abstract class Callback<T> implements HttpResponseCallBack<T> {
        /**
         * No loading state is shown when a request starts. Subclasses only need to supply
         * onRequestSuccess.
         */
        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRequestFailed(String msg, String code) {
            // Uses the presenter's view field, which is why Callback is an inner class and not a
            // static one.
            view.onFailure(msg);
        }
    }
}
