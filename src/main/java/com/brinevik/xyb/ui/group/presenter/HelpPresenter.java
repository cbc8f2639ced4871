/*
 * Backs a post list screen and its related home-page data. Each public method builds a JSON body,
 * sends one request, and forwards the parsed entity to the view callback that matches it. The only
 * shared state is the view field set in the constructor. How failures are handled depends on the
 * method: some call onNetFailure, some call onFailure, one calls requestErroe with the code, and
 * two report nothing. getRedBack is the one call that fans out to many view callbacks from a
 * single response.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.NewHomeInfoBean;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.group.contract.HelpContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 帖子列表页面的接口
 */

public class HelpPresenter extends BaseCommonPresenter<HelpContract.View> implements HelpContract.Presenter {
    /**
     * Used only as the log tag in getRedBack.
     */
    private static final String TAG = "HelpPresenter";

    public HelpPresenter(HelpContract.View view) {
        this.view = view;
    }

    /**
     * 帖子列表接口
     *
     * @param pageNo    当前页
     * @param tagId     标签id, -1 表示不限
     * @param userId    发帖人id, -1 表示不限
     * @param isEssence 精选标识, -1 表示不限
     */
    @Override
    public void postListRequest(int pageNo, long tagId, long userId, int isEssence) {
        // Example: postListRequest(2, -1, 88, -1) sends pageNo 2, pageSize 15, type 1 and userId
        // 88, with no tagId or isEssence.
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        // The page size and type are fixed here and cannot be set by the caller, so paging on the
        // screen has to assume 15 posts per page.
        object.addProperty("pageSize", 15);
        object.addProperty("type", 1);
        // Each -1 means "no filter" and leaves the key out of the body. Any other value, including
        // 0, is sent as a filter.
        if (isEssence != -1)
            object.addProperty("isEssence", isEssence);
        if (userId != -1)
            object.addProperty("userId", userId);
        if (tagId != -1)
            object.addProperty("tagId", tagId);
        sendRequest("xyb/xybPost/lists", object, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestSuccess(PostListEntity listEntity) {
                view.onSuccess(listEntity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onNetFailure(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void getselectionList(int pageNo) {
        // Only pageNo is sent. Results and failures go to the same onSuccess and onNetFailure as
        // postListRequest, so the view cannot tell from the callback which request produced a
        // list.
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        sendRequest_new("xyb/xybPostJournal/list", object
                , PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestSuccess(PostListEntity listEntity) {
                view.onSuccess(listEntity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onNetFailure(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void checkToastRedMoney(final boolean check) {
        JsonObject object = new JsonObject();
        // The same check flag is sent to the server and also chooses which callback gets the
        // response.
        object.addProperty("check", check);
        object.addProperty("code", "login");
        sendRequest_new("user/coupon/daysCoupon", object, RedMoneyEntity.class, new HttpResponseCallBack<RedMoneyEntity>() {
            @Override
            public void onRequestSuccess(RedMoneyEntity entity) {
                // check true goes to requestCheckCoupon and false goes to requestRedMoney. Both
                // get the same entity type.
                if (check) {
                    view.requestCheckCoupon(entity);
                } else
                    view.requestRedMoney(entity);
            }

            // A failed coupon request reaches neither requestCheckCoupon nor requestRedMoney.
            @Override
            public void onRequestFailed(String msg, String code) {
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    /**
     * 获取电子单接口
     */
    @Override
    public void getShopInfo() {
        //1. 传参拼装
        JsonObject object = new JsonObject();

        //2. 发送请求
        sendRequest_new("receipt/shop/list",object, ShopListInfoEntity.class, new HttpResponseCallBack<ShopListInfoEntity>() {
            @Override
            public void onRequestSuccess(ShopListInfoEntity entity) {
                //3. 成功得到店铺列表,回调给V层
                view.OnSuccessShop(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                // Both the message and the code are passed on, unlike most methods here, which
                // pass only the message.
                view.requestErroe(msg,code);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    //home页信息查询
    public void getRedBack(String version) {
        // The version argument is the only input, and one response fills eight view callbacks in a
        // fixed order. indexSuccess receives the whole bean after the section-specific calls.
        JsonObject object = new JsonObject();
        object.addProperty("version", version);
        sendRequest_new("userInfo/index", object,
                view, NewHomeInfoBean.class, new HttpResponseCallBack<NewHomeInfoBean>() {
                    @Override
                    public void onRequestSuccess(NewHomeInfoBean bean) {
                        // This logs the whole bean at error level on every successful response.
                        Log.e(TAG, "onRequestSuccess: " + bean.toString());
                        view.getMallTypeSuccess(bean.getCommendTypeList());
                        view.onBannerSuccess(bean.getBannerList());
                        view.onSearchBannerSuccess(bean.getQueryAdvList());
                        // The pop flag and the new-user dialog data are passed together, so the
                        // view decides whether to show the dialog from the flag.
                        view.getNewPeopleRedDialog(bean.isPop(), bean.getNewPop());
                        view.getH5Success(bean.getH5());
                        view.showIcon(bean.getAppIconList());
                        view.indexSuccess(bean);
                        view.getPosstH5(bean.getPostH5());
                    }

                    @Override
                    public void onRequestFailed(String msg, String code) {
                        // One failure covers all the sections above, so none of them is
                        // updated on error.
                        view.onNetFailure(msg);
                    }

                    @Override
                    public void onRequestStart() {

                    }
                });
    }

    @Override
    public void getNewMessage() {
        // Sends an empty JSON body. The result goes to onPostIsNewSuccess and a failure message
        // goes to onFailure.
        sendRequest("xyb/xybPost/isNew", new JsonObject(),
                ResultBooleanEntity.class,
                new HttpResponseCallBack<ResultBooleanEntity>() {
                    @Override
                    public void onRequestSuccess(ResultBooleanEntity entity) {
                        view.onPostIsNewSuccess(entity);
                    }

                    @Override
                    public void onRequestFailed(String msg, String code) {
                        view.onFailure(msg);
                    }

                    @Override
                    public void onRequestStart() {

                    }
                });
    }

    @Override
    public void getLatest() {
        // Only a successful response reaches the view. A failure leaves getLatestSuccess uncalled
        // and reports nothing.
        sendRequest("xyb/xybVer/getLatest", new JsonObject(), UpdateInfoEntity.class, new HttpResponseCallBack<UpdateInfoEntity>() {
            @Override
            public void onRequestSuccess(UpdateInfoEntity entity) {
                view.getLatestSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {

            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void getDialoge() {
        // Sends an empty body, hands the popup bean to getH5Dialog, and reports failure through
        // onFailure.
        sendRequest_new("userInfo/app/popup", new JsonObject(), HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestSuccess(HttpDialogBean bean) {
                view.getH5Dialog(bean);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
