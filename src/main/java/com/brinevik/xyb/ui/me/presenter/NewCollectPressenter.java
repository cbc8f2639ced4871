/*
 * Builds JSON requests for the collection screen: fetching a page of saved items and deleting
 * selected ones, with the endpoint picked by a numeric type. Both methods map type 1 to the
 * post-favourite endpoints, type 3 to the treat endpoints and other values to the relate-favourite
 * endpoints. The list call sends types 3 and above through sendRequest_new, while the delete call
 * does so only for type 3. Every result or error goes back to the view stored by the constructor,
 * as getDataListSuccess, onDeleteSuccess or onFailure.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.NewClooect1ListEntity;
import com.brinevik.xyb.entity.NewCollectListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.NewCollectContract;

public class NewCollectPressenter extends BaseCommonPresenter<NewCollectContract.View> implements NewCollectContract.Presenter {
    private static final String TAG = "NewCollectPressenter";

    /**
     * Stores the view in the inherited field; every callback below calls it directly.
     */
    public NewCollectPressenter(NewCollectContract.View view) {
        this.view = view;
    }

    /**
     * 删除收藏接口
     */
    @Override
    public void onSendDeleteList(String ids, int type) {
        // A null or empty id string is rejected here with a message, and no request is sent.
        if (TextUtils.isEmpty(ids)) {
            view.onFailure("请至少选择一个要删除的内容");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        String url = "";
        switch (type) {
            case 1:
                url = "xyb/xybPostFav/del";
                break;
            case 3:
                url = "treat/fav/del";
                break;
            default:
                url = "xyb/xybRelateFav/del";
                break;
        }
        // ids goes out unchanged as a single string field.
        jsonObject.addProperty("ids", ids);
        // Type 3 uses sendRequest_new and parses a ResultEntity. Every other type goes through
        // sendRequest, with the view passed in as well, and parses a DeleteNoticeEntity. Both
        // branches end in onDeleteSuccess.
        if (type==3){
            sendRequest_new(url, jsonObject, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestSuccess(ResultEntity entity) {
                    view.onDeleteSuccess(entity);
                }

                @Override
                public void onRequestFailed(String failureMsg, String code) {
                    view.onFailure(failureMsg);
                }
            });
        }else {
            sendRequest(url, jsonObject,view, DeleteNoticeEntity.class, new HttpResponseCallBack<DeleteNoticeEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestSuccess(DeleteNoticeEntity entity) {
                    view.onDeleteSuccess(entity);
                }

                @Override
                public void onRequestFailed(String failureMsg, String code) {
                    view.onFailure(failureMsg);
                }
            });
        }
    }

    /**
     * 获取我的收藏接口
     */
    @Override
    public void getDataList(int type, int pageNO, int mCheckType, int postType, long queryUserId) {
        JsonObject jsonObject = new JsonObject();
        String url = "";
        // For type 1 a postType of 0 means no filter and is left out, while mCheckType is sent as
        // "type". Type 3 sends neither value, and any other type sends mCheckType as "relateType".
        if (type == 1) {
            url = "xyb/xybPostFav/lists";
            if (postType!= 0) {
                jsonObject.addProperty("postType", postType);
            }
            jsonObject.addProperty("type", mCheckType);
        } else if (type==3){
            url="treat/fav/lists";
        }else {
            url = "xyb/xybRelateFav/lists";
            jsonObject.addProperty("relateType", mCheckType);
        }
        // -1 leaves queryUserId out of the request; any other value, including 0, is sent.
        if (queryUserId != -1) {
            jsonObject.addProperty("queryUserId", queryUserId);
        }
        jsonObject.addProperty("pageNo", pageNO);
        // The page size is fixed at ten and sent as the string "10".
        jsonObject.addProperty("pageSize", "10");
        // Types 3 and above parse NewClooect1ListEntity and hand the view only its getResponse()
        // value. Lower types hand over the whole NewCollectListEntity to the same view method.
        if (type>=3){
            sendRequest_new(url, jsonObject, NewClooect1ListEntity.class, new HttpResponseCallBack<NewClooect1ListEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestSuccess(NewClooect1ListEntity entity) {
                    Log.d(TAG, "onRequestSuccess() returned: "+entity);
                    view.getDataListSuccess(entity.getResponse());
                }

                @Override
                public void onRequestFailed(String failureMsg, String code) {
                    view.onFailure(failureMsg);
                }
            });
        }else {
            sendRequest(url, jsonObject, NewCollectListEntity.class, new HttpResponseCallBack<NewCollectListEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestSuccess(NewCollectListEntity entity) {
                    view.getDataListSuccess(entity);
                }

                @Override
                public void onRequestFailed(String failureMsg, String code) {
                    view.onFailure(failureMsg);
                }
            });
        }
    }
}
