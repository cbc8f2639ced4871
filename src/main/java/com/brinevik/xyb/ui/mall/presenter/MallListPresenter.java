/*
 * Builds JSON request bodies for mall category and goods-list endpoints and hands each to the base
 * presenter's sendRequest_new with a typed callback. Two methods fetch category types and unwrap
 * the first group's nested list for the view; two fetch goods pages and pass the parsed
 * MallListBean through unchanged. Every failure, whether local validation or a failed request,
 * goes to the view's onFailure, and onRequestStart is left empty in all four callbacks.
 */
package com.brinevik.xyb.ui.mall.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.ClassifyListBean;
import com.brinevik.xyb.ui.mall.bean.ClassifyMallBean;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.ui.mall.contract.MallListContract;

import java.util.List;

public class MallListPresenter extends BaseCommonPresenter<MallListContract.View> implements MallListContract.Presenter {

    /**
     * View held in this class's own field, set once by the constructor; all callbacks report to
     * it.
     */
    private MallListContract.View view;
    private static final String TAG = "MallListPresenter";

    public MallListPresenter(MallListContract.View view) {
        this.view = view;
    }

    @Override
    public void requestType(String typeId, BaseView baseView) {
        // An empty or null parent id is reported to the view and no request is sent.
        if (TextUtils.isEmpty(typeId)) {
            view.onFailure("父类Id不能为空");
            return;
        }
        JsonObject resultJson = new JsonObject();
        // type is fixed at 3 for this endpoint; only typeId varies.
        resultJson.addProperty("type", 3);
        resultJson.addProperty("typeId", typeId);
        sendRequest_new("mall/type/list", resultJson, baseView, ClassifyListBean.class, new HttpResponseCallBack<ClassifyListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ClassifyListBean classifyListBean) {
                Log.e(TAG, "onRequestSuccess: ");
                // Only the first group's nested list reaches the view; a response with an empty
                // outer list is reported as a failure instead.
                if (classifyListBean.getList().size() != 0) {
                    List<MallListType> listTypes = classifyListBean.getList().get(0).getList();
                    view.getTypeSuccess(listTypes);
                } else
                    view.onFailure("无相关产品");
            }

            @Override
            public void onRequestFailed(String msg, String errorCode) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void requestNewType(String id, BaseView baseView) {
        if (TextUtils.isEmpty(id)) {
            view.onFailure("父类Id不能为空");
            return;
        }
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("id", id);
        // Same unwrapping as requestType, but against the column endpoint keyed by id.
        sendRequest_new("mall/column/id", resultJson, baseView, ClassifyListBean.class, new HttpResponseCallBack<ClassifyListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ClassifyListBean classifyListBean) {
                Log.e(TAG, "onRequestSuccess: ");
                if (classifyListBean.getList().size() != 0) {
                    List<MallListType> listTypes = classifyListBean.getList().get(0).getList();
                    view.getTypeSuccess(listTypes);
                } else
                    view.onFailure("无相关产品");
            }

            @Override
            public void onRequestFailed(String msg, String errorCode) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void requestList(String extra, String goodsName, String order, int pageNumber, String typeId, boolean isRequestBrand, BaseView baseView, int type) {
        JsonObject jsonObject = new JsonObject();
        // goodsName is omitted when null or empty; order and pageNo are always sent and pageSize
        // is fixed at 10.
        if (!TextUtils.isEmpty(goodsName)) jsonObject.addProperty("goodsName", goodsName);
        jsonObject.addProperty("order", order);
        jsonObject.addProperty("pageNo", pageNumber);
        jsonObject.addProperty("pageSize", 10);
        // type 0 filters by typeId, sent as brandId when isRequestBrand is true and as typeId
        // otherwise, and skipped when empty; any other type is sent as recommendId and typeId is
        // ignored. Example: type 0, isRequestBrand true, typeId "12" gives brandId "12"; type 2
        // gives recommendId 2.
        if (type == 0) {
            if (!TextUtils.isEmpty(typeId)) {
                if (isRequestBrand) jsonObject.addProperty("brandId", typeId);
                else jsonObject.addProperty("typeId", typeId);
            }
        } else {
            jsonObject.addProperty("recommendId", type);
        }
        sendRequest_new("mall/goods/list", jsonObject, baseView, MallListBean.class, new HttpResponseCallBack<MallListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MallListBean bean) {
                view.getDataSuccess(bean);
            }

            @Override
            public void onRequestFailed(String msg, String errorCode) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void requestNewList(int pageNo, String id, BaseView baseView) {
        // Unlike requestList, no pageSize is sent and id is added even when empty; Gson records a
        // null id as JSON null.
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("id", id);
        resultJson.addProperty("pageNo", pageNo);
        sendRequest_new("mall/goods/column/list", resultJson, baseView, MallListBean.class, new HttpResponseCallBack<MallListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MallListBean listBean) {
                view.getDataSuccess(listBean);
            }

            @Override
            public void onRequestFailed(String msg, String errorCode) {
                view.onFailure(msg);
            }
        });
    }

}
