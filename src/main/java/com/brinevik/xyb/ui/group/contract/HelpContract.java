/*
 * Declares the home screen's contract. The presenter starts separate loads for post lists, the
 * selection list, the red-packet check, shop info, new messages, the latest version and dialogs.
 * The view has one callback per kind of result instead of a shared handler. Failures arrive three
 * ways: onNetFailure and onFailure with a message, and requestErroe with a message and a code.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.AppIconListBean;
import com.brinevik.xyb.entity.NewHomeInfoBean;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.entity.SearchBannerEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.ui.common.BasePresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;

import java.util.List;

/**
 * 首页(帖子列表、banner、图标、弹窗)的接口
 */
public interface HelpContract {

    interface View extends BaseView {
        void onSuccess(PostListEntity listEntity);

        void onNetFailure(String msg);

        void onFailure(String msg);

        void requestRedMoney(RedMoneyEntity bean);

        void requestCheckCoupon(RedMoneyEntity bean);

        void OnSuccessShop(ShopListInfoEntity entity);

        /**
         * Unlike the two other failure callbacks, this one also receives the response code, so the
         * view can branch on specific codes.
         */
        void requestErroe(String msg, String code);

        void getMallTypeSuccess(List<MallListType> list);

        void onBannerSuccess(List<HttpDialogBean> beans);

        void onSearchBannerSuccess(List<SearchBannerEntity> bannerList);

        void getNewPeopleRedDialog(boolean isPop, HttpDialogBean bean);

        void getH5Success(List<HttpDialogBean> beans);

        void showIcon(List<AppIconListBean> list);

        void indexSuccess(NewHomeInfoBean bean);

        void getPosstH5(HttpDialogBean bean);

        void onPostIsNewSuccess(ResultBooleanEntity entity);

        void getLatestSuccess(UpdateInfoEntity infoEntity);

        void getH5Dialog(HttpDialogBean bean);
    }

    interface Presenter extends BasePresenter {
        void postListRequest(int pageNo, long tagId, long userId, int isEssence);

        void getselectionList(int pageNo);

        void checkToastRedMoney(boolean check);

        void getShopInfo();

        void getNewMessage();

        void getLatest();

        void getDialoge();
    }
}
