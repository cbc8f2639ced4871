/*
 * Fetches teaching posts page by page, plus a province-based popup. Each request has its own
 * callback: post-list failures go to onPostListFailure and popup failures to the general
 * onFailure. The popup call goes through sendRequest_new, the post list through sendRequest.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.RecommendContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 推荐教学列表的逻辑处理
 */
public class RecommendPresenter extends BaseCommonPresenter<RecommendContract.View> implements RecommendContract.Presenter {

    public RecommendPresenter(RecommendContract.View view) {
        this.view = view;
    }

    /**
     * 教学帖子列表(type 3)
     *
     * @param postType 1 图文，2 视频
     * @param tagId    标签id, -1 表示不限
     */
    @Override
    public void postListRequest(int pageNo, int postType, long tagId) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        // Fixed at 15 per page and type 3. Page 1 of video posts for any tag sends
        // {"pageNo":1,"pageSize":15,"type":3,"postType":2}.
        object.addProperty("pageSize", 15);
        object.addProperty("type", 3);
        object.addProperty("postType", postType);
        // -1 omits the key rather than sending it.
        if (tagId != -1)
            object.addProperty("tagId", tagId);
        sendRequest("xyb/xybPost/lists", object, view, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PostListEntity entity) {
                view.onPostListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onPostListFailure(msg);
            }
        });
    }

    /**
     * 按地区的弹窗
     */
    @Override
    public void getShowDialog(String province) {
        JsonObject object = new JsonObject();
        object.addProperty("province", province);
        // The province string is the only parameter, and the parsed HttpDialogBean goes straight
        // to showH5Dialog.
        sendRequest_new("userInfo/app/popup", object, view, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(HttpDialogBean bean) {
                view.showH5Dialog(bean);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
