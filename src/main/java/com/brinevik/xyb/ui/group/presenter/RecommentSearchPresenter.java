/*
 * Pages search results by keyword and category through sendRequest_new. Before sending, it
 * translates the screen's category numbers into the search service's numbering. Results and
 * failure messages pass straight to the view.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.RecommentSearchContract;
import com.brinevik.xyb.ui.mall.bean.SearchListBean;

/**
 * 搜索推荐内容：关键字可为空(列出全部)，type 1 商品 2 图文 3 视频
 */
public class RecommentSearchPresenter extends BaseCommonPresenter<RecommentSearchContract.View> implements RecommentSearchContract.Presenter {

    public RecommentSearchPresenter(RecommentSearchContract.View view) {
        this.view = view;
    }

    @Override
    public void requestData(String keyword, int pageNo, int type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        // Fixed at 10 per page. The mapping below turns 1 into 4 and passes 2 and 3 through, so a
        // goods search on page 2 sends type 4 with pageNo 2.
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("queryName", keyword);
        //搜索接口里商品是 4
        jsonObject.addProperty("type", type == 1 ? 4 : type);
        // Only the message of a failure reaches the view, and the code is dropped.
        sendRequest_new("xiyitong/query", jsonObject, view, SearchListBean.class, new HttpResponseCallBack<SearchListBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(SearchListBean entity) {
                view.getDataSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }
}
