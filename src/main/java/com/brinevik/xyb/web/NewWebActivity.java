/*
 * Shows an H5 page whose address, title and share settings come from an HttpDialogBean, and
 * bridges that page to native screens. The bean arrives in one of two ways: from a request to
 * "index/icon/code" with the code passed in the intent, or from a sticky EventBus event. Either
 * way it is stored in the bean field and handed to setlodeH5, which loads the page with the user's
 * credentials and sets up the title bar's right icon. A custom WebViewClient catches special URLs
 * and opens native activities, the share sheet or an image preview instead of loading them.
 * Registration with EventBus in onCreate and unregistration in onDestroy bracket the three
 * subscribers.
 */
package com.brinevik.xyb.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.open.utils.Global;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginSuccessEntity;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.entity.ShareSuccessEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.MallShopListActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.H5JumpEntity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.CouponListActivity;
import com.brinevik.xyb.ui.me.MyMemberCentreActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.ShareActionSheet;
import com.brinevik.xyb.view.textview.X5WebView1;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示网页信息
 */
public class NewWebActivity extends BaseActivity {
    /**
     * Intent extra key for the code that selects which H5 entry to fetch.
     */
    public static final String H5_CODE ="H5_CODE";
    X5WebView1 webView;
    String code="";
    /**
     * Shared state read by every click, key and share handler; null until a request or sticky
     * event delivers it.
     */
    private HttpDialogBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Registering here delivers any pending sticky HttpDialogBean right away to
        // getData(HttpDialogBean).
        EventBus.getDefault().register(this);

        code=getIntent().getStringExtra(H5_CODE);
        // With no code in the intent, the page depends on the sticky event alone.
        if (!TextUtils.isEmpty(code)) {
            getData(code);
        }

        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When type_to is 1, the back arrow opens MainActivity instead of going back;
                // onKeyDown follows the same rule for the hardware back key.
                if (bean!=null&&bean.getType_to()==1) {
                    startActivity(new Intent(NewWebActivity.this, MainActivity.class));
                }else{
                    onBackPressed();
                }
            }
        });
    }

    private void getData(String code) {
        // The loading dialog is dismissed on both success and failure; a failure leaves the page
        // blank with no message.
        mDialog.showLoadingDialog();
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code",code);
        NewHttpRequestManager.getInstance().sendRequest("index/icon/code", jsonObject, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(HttpDialogBean dialogBean) {
                mDialog.dismissLoadingDialog();
                bean=dialogBean;
                setlodeH5();
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                mDialog.dismissLoadingDialog();
            }
        });

    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void initView() {
        webView = (X5WebView1) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs the page's videoPlay() after each load; onPause calls videoPause() to
                // match.
                view.loadUrl("javascript:videoPlay()");
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The part after the first colon is the id, e.g. "goodsid:123" splits into
                // ["goodsid","123"] and sends goodsId "123".
                if(url.contains("goodsid:")){
                    String[] infos = url.split(":");
                    Intent intent = new Intent(NewWebActivity.this,NewMallInfoActivity.class);
                    intent.putExtra("goodsId",infos[1]);
                    startActivity(intent);
                    return true;
                }
                if(url.contains("videoid:")){
                    String[] infos = url.split(":");
                    Intent intent = new Intent(NewWebActivity.this,VideoDetailActivity.class);
                    // The id must be numeric; Long.parseLong throws NumberFormatException
                    // otherwise.
                    intent.putExtra("post_id", Long.parseLong(infos[1]));
                    startActivity(intent);
                    return true;
                }
                if (url.contains("share:")){//======分享
                    String[] infos = url.split(":");
                    shareDialog();
                    return true;
                }

                // Expected form is "picsxyt:<urls>xyt:<index>". For example, "picsxyt:a.jpg,b.jpg
                // xyt:1" splits into ["pics","a.jpg,b.jpg","1"], so the preview gets two photos
                // and opens at position 1.
                if (url.contains("picsxyt:")){//弹出图片大图，携带图片，定格显示图片界面
                    String[] infos = url.split("xyt:");
                    // If anything precedes "pics", nothing opens, but the URL is still consumed by
                    // returning true.
                    if("pics".equals(infos[0])){
                        String[] split = infos[1].split(",");
                        int position =Integer.parseInt(infos[2]);
                        ArrayList<String>list= new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            list.add(split[i]);
                        }
                        Intent intent = new Intent(Global.getContext(), PhotoPreviewActivity.class);
                        intent.putStringArrayListExtra("photos_path", list);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                    return true;
                }


                if (url.contains("login:1")){//H5商城--调起登录
                    // The toast appears only when AppUtils.toNotLogin returns true; the URL is
                    // consumed either way.
                    if(AppUtils.toNotLogin(NewWebActivity.this)){
                        showToast("已经登录成功了，请返回重新进入");
                    }
                    return true;
                }
                if (url.contains("member:1")){//app---进入邀请有钱中心
                    Intent mIntent = new Intent(NewWebActivity.this, MyMemberCentreActivity.class);
                    startActivity(mIntent);
                    return true;
                }
                if (url.contains("contact:1")){//app---进入客服中心
                    if (AppUtils.toNotLogin(Global.getContext())) {
                        AppUtils.toRongCustomerIM(Global.getContext(), bean.getTitle(), "YOUR_RONG_CUSTOMER_SERVICE_ID");
                    }
                    return true;
                }
                // The text after "xyt:" is JSON for H5JumpEntity. A range of 1 opens the mall
                // list, 2 opens the shop list, and any other number opens MainActivity on tab 1,
                // each using jumpTo as type_id.
                if (url.contains("jumpxyt:")){
                    String[] infos = url.split("xyt:");
                    H5JumpEntity h5JumpEntity = new Gson().fromJson(infos[1], H5JumpEntity.class);
                    if(!TextUtils.isEmpty(h5JumpEntity.getRange())) {
                        if (Integer.parseInt(h5JumpEntity.getRange()) == 1) {
                            startActivity(new Intent(NewWebActivity.this, MallListActivity.class)
                                    .putExtra("type_id", h5JumpEntity.getJumpTo()));
                        }else if (Integer.parseInt(h5JumpEntity.getRange()) == 2) {

                            startActivity(new Intent(NewWebActivity.this, MallShopListActivity.class)
                                    .putExtra("type_id", h5JumpEntity.getJumpTo()));

                        } else {
                            startActivity(new Intent(NewWebActivity.this, MainActivity.class)
                                    .putExtra("tab_index", 1));
                        }
                        return true;
                    }
                    // An empty range returns false, so the WebView loads the jump URL itself.
                    return false;
                }
                // Any URL without a recognised marker loads normally in the WebView.
                return false;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.loadUrl("javascript:videoPause()");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_img:
                // This mirrors setlodeH5: jumpType 16 turns the right icon into a coupon-list
                // entry, and every other value makes it a share button.
                if(!TextUtils.isEmpty(bean.getJumpType())&&Integer.parseInt(bean.getJumpType())==16){
                    startActivity(new Intent(NewWebActivity.this, CouponListActivity.class));
                }else{
                    shareDialog();
                }
                break;
        }
    }
    /**
     * Sticky subscription means a bean posted before this activity registered is still delivered,
     * on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(HttpDialogBean bean) {
        if(bean!=null){
            this.bean=bean;
            setlodeH5();
        }else{
            showToast("获取数据失败");
        }

    }

    private void setlodeH5() {
        titleBar.setTitleContent(bean.getTitle());
        webView.loadUrl(bean.getJumpTo() + "?userId=" + XYBApplication.getInstance().getLoginUserId()
                + "&randomkey=" + XYBApplication.getInstance().tokenEntity.getData().getRandomKey()
                + "&token=" + XYBApplication.getInstance().tokenEntity.getData().getToken()+"&isapp=1");
        // When jumpTo is empty, popupUrl is loaded instead, replacing the load issued just above.
        if(TextUtils.isEmpty(bean.getJumpTo())){
            webView.loadUrl(bean.getPopupUrl());
        }
        //分享参数为0时，隐藏分享
        if(!TextUtils.isEmpty(bean.getShareType())&& Integer.parseInt(bean.getShareType())==0) {
            // Only a shareType of exactly 0 hides the share icon; an empty or any other value
            // shows it. Non-numeric text throws in Integer.parseInt.
            titleBar.getRightImg().setVisibility(View.GONE);
        }else{
            titleBar.getRightImg().setVisibility(View.VISIBLE);
        }
        titleBar.getRightImg().setOnClickListener(this);
        // This runs after the share-visibility check, so jumpType 16 forces the icon visible even
        // when shareType is 0.
        if(!TextUtils.isEmpty(bean.getJumpType())&& Integer.parseInt(bean.getJumpType())==16) {
            titleBar.getRightImg().setVisibility(View.VISIBLE);
            titleBar.getRightImg().setImageResource(R.drawable.shengqian_icon);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLoginSuccess(LoginSuccessEntity entity) {
        // Reloads the same page with the user id and token current after login, so the page sees
        // the new session.
        webView.loadUrl(bean.getJumpTo() + "?userId=" + XYBApplication.getInstance().getLoginUserId()
                + "&randomkey=" + XYBApplication.getInstance().tokenEntity.getData().getRandomKey()
                + "&token=" + XYBApplication.getInstance().tokenEntity.getData().getToken()+"&isapp=1");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsShareSucess(ShareSuccessEntity entity) {
        if (entity.isShareSucess()) {//true  调用分享成功回调
            // Tells the page's vueData object that sharing succeeded; a failed share is ignored.
            webView.loadUrl("javascript:vueData.p_shareSuccess()");
        }
    }

    /**
     * Builds a ShareEntity from the bean and opens the share sheet; it does nothing before a bean
     * has arrived.
     */
    private void shareDialog() {
        if(bean==null){
            return;
        }
        final ShareEntity entity = new ShareEntity();
        entity.setVideo(false);
        // The shared link carries userId and isshare=1 but not the token or randomkey that
        // setlodeH5 appends.
        entity.setUrl(bean.getJumpTo() + "?userId=" + XYBApplication.getInstance().getLoginUserId()+"&isshare=1");
        entity.setTitle(bean.getTitle());
        entity.setContent(bean.getContent());
        String share_img_url="";
        // Prefers sharePic, falls back to pic, and leaves the image unset with an empty
        // share_img_url when both are empty.
        if(!TextUtils.isEmpty(bean.getSharePic())){
            entity.setImageUrl(bean.getSharePic());
            share_img_url=bean.getSharePic();
        }else if(!TextUtils.isEmpty(bean.getPic())){
            entity.setImageUrl(bean.getPic());
            share_img_url=bean.getPic();
        }

        // Builds the small-program path, with a JSON-style link holding jumpTo, the image and the
        // title. These values are concatenated as-is.
        entity.setSmallProgramUrl("/page/tabBar/index/index?link={\"type\":\"webview\",\"id\":\"" + bean.getJumpTo() + "\",\"pic\":\""+share_img_url +"\",\"title\":\""+ bean.getTitle() +  "\"}");
        ShareActionSheet.OnShareClickListener shareClickListener = new ShareActionSheet.OnShareClickListener() {
            @Override
            public void shareToWeiXin(int type) {
                // With shareType "2", type 0 shares as a small program and type 1 as a normal
                // link, and any other type does nothing. Other share types always use the link
                // share.
                if("2".equals(bean.getShareType())) {
                    if (type == 0) {
                        //小程序分享
                        SNSShareUtil.getInstance(NewWebActivity.this).shareToWinXinSmallProgram(entity);
                    } else if (type == 1) {
                        SNSShareUtil.getInstance(NewWebActivity.this).shareToWeiXin(entity, type, 2);
                    }
                }else{
                    SNSShareUtil.getInstance(NewWebActivity.this).shareToWeiXin(entity,type,2);
                }
            }
            @Override
            public void shareToQQ(boolean toZone) {
                SNSShareUtil.getInstance(NewWebActivity.this).shareToQQ(NewWebActivity.this,entity,toZone);
            }
            @Override
            public void report() {
            }
        };
        ShareActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .bindData(entity)
                .setShareClickListener(shareClickListener)
                .isHide(false)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before the WebView is torn down, so no event handler reaches a destroyed
        // view.
        EventBus.getDefault().unregister(this);
        webView.reload();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history and leaves the activity only when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        // At the start of the history with type_to 1, MainActivity is started, and the key still
        // goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && bean!=null&&bean.getType_to()==1) {
            startActivity(new Intent(this, MainActivity.class));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖向
        }
    }
}
