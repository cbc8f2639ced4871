/*
 * Pairs a View interface of result callbacks with a Presenter interface of request methods for a
 * post list screen. A presenter that implements it is expected to turn each request into a network
 * call and later report back by calling one of the View methods. Every Presenter method returns
 * void, so a screen gets results only through those callbacks, never as return values.
 */
package com.brinevik.xyb.ui.group.contract;

import android.content.Context;
import android.widget.RelativeLayout;

import com.brinevik.xyb.entity.AppIconListBean;
import com.brinevik.xyb.entity.NewHomeInfoBean;
import com.brinevik.xyb.entity.NewIconListBean;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.entity.SearchBannerEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.group.NewAppList;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

import java.util.List;

/**
 * 帖子列表页面的接口
 */

public interface NewCommentContract {

    /**
     * Most callbacks take a parsed entity or a list of entities, and the failure callbacks take
     * only a message string, except requestErroe, which also takes a code.
     */
    interface View extends BaseView {
        void onSuccess(PostListEntity listEntity);

        /**
         * Gets the failure message when a post list request fails.
         */
        void onNetFailure(String msg);

        void getLatestSuccess(UpdateInfoEntity infoEntity);

        void onFailure(String msg);

        void requestH5Banner(List<HttpDialogBean> beans);

        void requestRedMoney(RedMoneyEntity bean);

        void getNewPeopleRedDialog(boolean isZTC, HttpDialogBean bean);

        void getPosstH5(HttpDialogBean bean);

        void requestCheckCoupon(RedMoneyEntity bean);

        void getH5Dialog(HttpDialogBean bean);

        void onEditSuccess();

        void onEditFailure(String msg);

        //电子单接口
        void OnSuccessShop(ShopListInfoEntity entity);

        void requestFunActionList(List<HttpDialogBean> beans);

        /**
         * showIcon, showTopIcon and showBottomIcon each take a list plus a separate scrollStr
         * string that goes with that list.
         */
        void showIcon(List<AppIconListBean> list, String scrollStr);

        void indexSuccess(NewHomeInfoBean bean);

        void onPostIsNewSuccess(ResultBooleanEntity entity);

        void onBannerSuccess(List<HttpDialogBean> beans);

        void onSearchBannerSuccess(List<SearchBannerEntity> bannerList);

        void showTopIcon(List<NewAppList> list, String scrollStr);

        void showBottomIcon(List<NewAppList> list, String scrollStr);

        void showNewIcon(List<NewIconListBean> entities);

        /**
         * This is the only View failure callback that takes a code as well as a message, so a
         * screen can branch on the code here but not in onFailure, onNetFailure or onEditFailure.
         */
        void requestErroe(String msg,String code);
    }

    interface Presenter extends BasePresenter {

        void getselectionList(int pageNo);

        /**
         * The filter arguments are numbers, so an implementation needs some value that means "no
         * filter" rather than null.
         */
        void postListRequest(int pageNo, long tagId, long userId, int setEssence);

        void checkToastRedMoney(boolean isRedMoney);

        void getNewMessage();

        void getLatest();

        void getDialoge();

        void getShopInfo();

        /**
         * Unlike the other requests, this one takes Android layouts and a Context from the caller,
         * so it must be called on a live screen.
         */
        void showNotice(RelativeLayout searchLayout, RelativeLayout postLayout, Context context);

    }

}
