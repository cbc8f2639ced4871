/*
 * Invitation home screen. On creation and on each pull-to-refresh it asks the presenter for data,
 * then shows the waiting and total amounts and keeps the invite ad used for sharing. The invite
 * and go buttons act only when AppUtils.toNotLogin returns true. The rule icon opens a web page,
 * and the request image shows a popup image. Receiving a new intent whose "sure" extra is true
 * starts a refresh.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.bean.InvitationIndexBean;
import com.brinevik.xyb.ui.me.contract.InvitationIndexContract;
import com.brinevik.xyb.ui.me.presenter.InvitationIndexPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.ShareActionSheet;

/**
 * 推荐首页
 */
public class InvitationIndexActivity extends BaseActivity<InvitationIndexPresenter> implements
    InvitationIndexContract.View {

    private SmartRefreshLayout loadLayout;
    private TextView txt_invate,  txt_allMoney, txt_waitMoney,txt_go;
    private ImageView img;
    /**
     * Stays null until the first successful response, so the invite button shows a toast before
     * then.
     */
    private HomeAvdBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.invate_index_layout);

        createPresenter(new InvitationIndexPresenter(this));
        presenter.postRequest();

    }

    @Override
    public void initView() {
        txt_invate = (TextView) findViewById(R.id.txt_invate);
        txt_go = (TextView) findViewById(R.id.txt_go);

        img = (ImageView) findViewById(R.id.request);
        txt_allMoney = (TextView) findViewById(R.id.txt_allMoney);
        txt_waitMoney = (TextView) findViewById(R.id.txt_waitMoney);
        loadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);

    }

    @Override
    public void bindEvent() {
        txt_invate.setOnClickListener(this);
        txt_go.setOnClickListener(this);
        titleBar.getRightImg().setOnClickListener(this);
        loadLayout.setOnRefreshListener(onRefreshListener);
        // Loading more is turned off, so only pull-to-refresh fetches the data again.
        loadLayout.setEnableLoadMore(false);
        img.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_invate:
                if (AppUtils.toNotLogin(this))
                    shareDialog(shareBean);
                break;
            case R.id.txt_go:
                if (AppUtils.toNotLogin(this))
                    startActivity(new Intent(this, SpokesmanActivity.class));
                break;
            case R.id.right_img://查看规则

                AppUtils.toWebViewActivity(this,getString(R.string.invite_rule),
                    "http://www.invite-app.example/web/yt/coupon/inviteRule.html");
                break;
            case R.id.request://弹窗
                mDialog.showImgDialog(R.mipmap.popupwindow_img);
                break;

        }

    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            presenter.postRequest();
        }
    };

    /**
     * 分享
     */
    private void shareDialog(HomeAvdBean homeAvd) {
        if (homeAvd==null) {
            showToast("没有获取到数据");
            return;
        }
        final ShareEntity entity = new ShareEntity();
        entity.setVideo(false);
        // The share link adds the user id and a share flag to the ad's jump address. With jumpTo
        // "/invite" and user id 42 it becomes "/invite?userId=42&isshare=1".
        entity.setUrl(homeAvd.getJumpTo()+"?userId="+XYBApplication.getInstance().getLoginUserId()+"&isshare=1");
        entity.setTitle(homeAvd.getTitle());
        entity.setContent(homeAvd.getContent());
        // The share image prefers sharePic, falls back to pic, and is left unset when both are
        // empty.
        if(!TextUtils.isEmpty(homeAvd.getSharePic()))
            entity.setImageUrl(homeAvd.getSharePic());
        else if(!TextUtils.isEmpty(homeAvd.getPic()))
            entity.setImageUrl(homeAvd.getPic());
        ShareActionSheet.OnShareClickListener shareClickListener = new ShareActionSheet.OnShareClickListener () {
            @Override
            public void shareToWeiXin(int shareType) {
                SNSShareUtil.getInstance(InvitationIndexActivity.this).shareToWeiXin(entity, shareType, 0);
            }

            // This target ignores the built entity and opens InviteFriendActivity to choose
            // friends.
            @Override public void shareToQQ(boolean isFriend) {
                // 去选择好友，发送消息分享
                startActivity(new Intent(InvitationIndexActivity.this, InviteFriendActivity.class));
            }

            @Override  public void report() {

            }
        };

        ShareActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelableOnTouchOutside(true)
            .bindData(entity).setShareClickListener(shareClickListener).isHide(false).isChangeInvate(true).show();
    }

    @Override public void getDataSuccess(InvitationIndexBean bean) {

        // A null bean returns here before the fields are updated or the refresh is finished.
        if (bean == null)
            return;
        shareBean = bean.getInviteAdv();
        txt_waitMoney.setText("待兑换（元）" + bean.getWaitMoney());
        txt_allMoney.setText("累积（元）" + bean.getAllMoney());
        loadLayout.finishRefresh();

    }

    @Override public void onFailure(String message) {
        showToast(message);

        loadLayout.finishRefresh();
    }

    @Override  protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only a true "sure" extra triggers the refresh, and loadLayout is checked because it
            // is set in initView.
            boolean sure = intent.getBooleanExtra("sure", false);
            if (sure) {
                if (loadLayout != null)
                    loadLayout.autoRefresh();
            }
        }
    }
}
