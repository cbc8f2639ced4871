/*
 * Shows one electronic bill's web page in an X5 web view and runs the bill's actions from a bottom
 * bar: sending the receipt by SMS or WeChat, marking the bill entered into the system, and taking
 * clothes out. The starting state comes from the launching intent. The presenter makes the
 * requests and answers through the contract callbacks, which refresh the buttons and post a
 * PopEntity on EventBus with the list position and an action type (1 entry, 2 take, 3 shared).
 * Taking clothes is a round trip: a button calls a page script, the page answers by navigating to
 * a "clothesids" url that the web view client parses, and the parsed ids go to the presenter.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.open.utils.Global;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.entity.ShareOkEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;
import com.brinevik.xyb.ui.find.electronicbill.bean.PopEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.WebDetailEleContract;
import com.brinevik.xyb.ui.find.electronicbill.presenter.WebDetailElePresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.web.X5WebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebDetailElectronicActivity extends BaseActivity<WebDetailElePresenter> implements WebDetailEleContract.View {


    @BindView(R.id.web_view)
    X5WebView webView;
    /**
     * Only the value 1, together with a non-null bill, shows the bottom bar.
     */
    private int type = 0;
    private String url = "";
    private String clothesids = "";
    /**
     * The bill's position in the caller's list. It is passed back in every presenter request and
     * PopEntity, and the default -1 hides the entry and take buttons.
     */
    private int pop = -1;
    private ElectronicBillBean billBean;
    @BindView(R.id.txt_send)
    TextView txt_send;
    @BindView(R.id.txt_input)
    TextView txt_input;
    @BindView(R.id.txt_takeCloth)
    TextView txt_takeCloth;

    /**
     * Set from the third segment of a "clothesids" url: 1 when the page sends "1" there, otherwise
     * 0. OnSuccess reads it to choose between the fully taken and the partly taken button state.
     */
    private int isAll=0;

    @BindView(R.id.lay_Bottom)
    LinearLayout lay_Bottom;

    @BindView(R.id.lay_colectClothes)
    LinearLayout lay_colectClothes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_ele_view);
        createPresenter(new WebDetailElePresenter(this));
        ButterKnife.bind(this);
        // Registered here so getSendSucces receives ShareOkEntity events. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        url = getIntent().getStringExtra("url");
        pop = getIntent().getIntExtra("position", -1);
        // May be null. The button-state setup below is skipped then, and the bottom bar, whose
        // actions all work on this bill, stays hidden.
        billBean = (ElectronicBillBean) getIntent().getSerializableExtra("data");
        System.out.println(".......url........." + url);
        String title = getIntent().getStringExtra("title");
        titleBar.setTitleContent(title);
        if (pop == -1) {
            txt_input.setVisibility(View.GONE);
            txt_takeCloth.setVisibility(View.GONE);
        }
        if (type == 1 && billBean != null) {
            lay_Bottom.setVisibility(View.VISIBLE);
        } else {
            lay_Bottom.setVisibility(View.GONE);
        }
        setWebview();

        // Button states come from the bill. A clothesState of 1 means taken, 2 means partly taken,
        // and any other value means not taken. An entryState of 1 means entered, and an isShare of
        // 1 shows the sent style.
        if (billBean != null) {
            if (billBean.getClothesState() == 1) {
                setYes();
            } else if (billBean.getClothesState() == 2) {
                setbufen();
            } else {
                setNo();
            }

            if (billBean.getEntryState() == 1) {
                setYes_input();
            } else {

                setNo_input();
            }

            if (billBean.getIsShare() == 1) {
                txt_send.setText("已发送取衣单");
                txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
            } else {
                txt_send.setText("发送取衣单");
                txt_send.setBackgroundResource(R.drawable.blue_btn_selector);
            }
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Every bottom-bar and take-mode button routes here. txt_takeCloth starts take mode in the
     * page and swaps the bottom bar for the confirm/cancel bar. txt_sure asks the page to confirm,
     * and the page's reply arrives through shouldOverrideUrlLoading. txt_cancel resets the page
     * and swaps the bars back.
     */
    @OnClick({R.id.txt_send, R.id.txt_input, R.id.txt_takeCloth,R.id.txt_cancel,R.id.txt_sure, R.id.left_layout})
    public void onMyClik(View view) {
        switch (view.getId()) {
            case R.id.txt_sure:
                webView.loadUrl("javascript:h_takeClothes()");//掉js方法
                break;
            case R.id.txt_cancel:
                webView.loadUrl("javascript:statusReset()");//掉js方法
                lay_colectClothes.setVisibility(View.GONE);
                lay_Bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_send:
                 // The dialog's cancel callback is wired to the phone option and ensure to WeChat.
                 // Without a stored mobile number, a phone-input dialog opens and PhoneClik
                 // handles it. Otherwise the SMS is requested at once.
                 mDialog.showShareDialog("请选择发送方式", "发送至手机", R.drawable.mobilephone,
                        "发送至微信", R.drawable.microletter, true, new MyDialog.Dialogvalue() {
                            @Override
                            public void cancel() {

                                if (TextUtils.isEmpty(billBean.getCustomerMobile())) {
                                    mDialog.setEditPhoneDialog(
                                           "发送洗衣单","",
                                            "发送", "请输入手机号",
                                            "",false, PhoneClik);
                                }else {
                                    presenter.postMsg(billBean.getOrderId(),billBean.getCustomerMobile());

                                }
                            }

                            @Override
                            public void ensure(Object objects) {
                                PostWeiXin();
                            }
                        });
                break;
            case R.id.txt_input:
                // The label doubles as state. Once setYes_input has run, this click does nothing,
                // so an entered bill is not submitted again.
                if (!"已录入系统".equals(txt_input.getText().toString().trim())) {
                    presenter.upData(billBean.getOrderId(), pop);
                }
                break;
            case R.id.txt_takeCloth:
                // Same label check for taking: after setYes the click is ignored, while the partly
                // taken label from setbufen still allows another take.
                if (!"已取衣".equals(txt_takeCloth.getText().toString().trim())) {

                    webView.loadUrl("javascript:takeClothes()");//掉js方法
                    lay_colectClothes.setVisibility(View.VISIBLE);
                    lay_Bottom.setVisibility(View.GONE);
                }
                break;
            case R.id.left_layout:
                // Posted before closing so the list screen can reload.
                EventBus.getDefault().post("刷新收衣列表");
                onBackPressed();
                break;
            default:
                break;
        }

    }

    /**
     * Builds a share with a receipt link carrying the order id and the current shop id, titled
     * with the shop name, and sends it to WeChat. getSendSucces handles any ShareOkEntity later
     * posted on EventBus.
     */
    private void PostWeiXin() {

        ShareEntity entity = new ShareEntity();
        entity.setUrl("http://www.laundry-app.example/web/order/receipt/index.html?orderId="
                + billBean.getOrderId() + "&shopId=" + XYBApplication.getInstance().getShopId());
        entity.setImg_default(R.drawable.share_img_ele);
        entity.setTitle(XYBApplication.getInstance().getShopInfoEntity().getShopName() + "电子取衣单");
        entity.setContent("您的电子收衣单，请查收！");
        SNSShareUtil.getInstance(WebDetailElectronicActivity.this).shareToWeiXin(entity, 0, 3);
    }


    /**
     * Receives the typed phone number. Empty input only shows a toast and sends nothing.
     */
    MyDialog.Dialogvalue<String> PhoneClik = new MyDialog.Dialogvalue<String>() {
        @Override
        public void cancel() {

        }

        @Override
        public void ensure(String object) {

            if (!TextUtils.isEmpty(object)) {
                presenter.postMsg(billBean.getOrderId(),object);
            }else {
                showToast("请输入手机号");
            }


        }
    };

    /**
     * The client is set before loadUrl so the first page already shows and hides the loading
     * dialog and has its links intercepted.
     */
    private void setWebview() {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showLoadingDialog();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
                return super.shouldOverrideKeyEvent(webView, keyEvent);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissLoadingDialog();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }


            // Every navigation is consumed by returning true, so the web view never follows a link
            // itself. The url is split on "xyt:" and the first segment picks the action, e.g.
            // "clothesidsxyt:12,15xyt:1" gives ["clothesids", "12,15", "1"].
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println(".......url......." + url);

                String[] mUrl = url.split("xyt:");
                if ("topen".equals(mUrl[0])) {
                    // When AppUtils.toNotLogin returns true, this opens InputShopInfoActivity and
                    // closes this screen.
                    if (AppUtils.toNotLogin(WebDetailElectronicActivity.this)) {
                        startActivity(new Intent(Global.getContext(), InputShopInfoActivity.class));
                        finish();
                    }
                }

                // The second segment holds comma-separated photo paths, and the third is parsed as
                // the index of the photo to show first.
                if ("pics".equals(mUrl[0])) {
                    String picMore = mUrl[1];
                    String[] pic = picMore.split(",");
                    int position = Integer.parseInt(mUrl[2]);
                    ArrayList<String> photos = new ArrayList<String>();
                    for (int i = 0; i < pic.length; i++) {
                        photos.add(pic[i]);
                    }
                    Intent intent = new Intent(Global.getContext(), PhotoPreviewActivity.class);
                    intent.putStringArrayListExtra("photos_path", photos);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }

                if ("clothesids".equals(mUrl[0])) {

                    System.out.println("...clothesids...." + mUrl[1]);
                    clothesids = mUrl[1];
                    // With "1" and a payWay of 0, the pay-way picker opens instead of submitting.
                    // Its pick goes to dialogclik, and OnUpdatePayWaySuccess then sets payWay to
                    // -1, so the next confirm skips the picker and submits.
                    if ("1".equals(mUrl[2])) {
                        isAll = 1;
                        if (billBean.getPayWay() == 0) {
                            payWays = new ArrayList<String>();
                            payWays.add("暂不付款");
                            payWays.add("微信支付");
                            payWays.add("支付宝支付");
                            payWays.add("现金支付");
                            payWays.add("POS机支付");
                            payWays.add("会员卡支付");
                            mDialog.ShowPickerView(WebDetailElectronicActivity.this, txt_takeCloth, payWays, dialogclik);
                        } else {
                            if(TextUtils.isEmpty(clothesids)){
                                showToast("请选中要的衣物");
                            }else {
                                presenter.postTakeClothes(clothesids, billBean.getOrderId(), pop);

                            }
                        }
                    } else {
                        isAll = 0;
                        if(TextUtils.isEmpty(clothesids)){
                            showToast("请选中要的衣物");
                            }else {
                            presenter.postTakeClothes(clothesids, billBean.getOrderId(), pop);

                        }
                    }
                }
                return true;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Sends the picked pay way for this order. Success lands in OnUpdatePayWaySuccess, and the
     * clothes are not submitted until the user confirms again.
     */
    MyDialog.Dialogvalue<String> dialogclik = new MyDialog.Dialogvalue<String>() {
        @Override
        public void cancel() {

        }

        @Override
        public void ensure(String object) {

            presenter.upDataPayWay(billBean.getOrderId(), object);

        }
    };

    /**
     * Rebuilt each time the picker opens. It stays null until then.
     */
    private List<String> payWays;

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        mDialog.dismissLoadingDialog();
    }

    /**
     * Runs after a take is submitted. It tells the page the take is done, restores the bottom bar,
     * sets the button to partly or fully taken according to isAll, and posts type 2 with the same
     * isall flag.
     */
    @Override
    public void OnSuccess(ResultEntity entity, int position) {
        webView.loadUrl("javascript:_takeClothes()");//掉js方法
        lay_colectClothes.setVisibility(View.GONE);
        lay_Bottom.setVisibility(View.VISIBLE);
        PopEntity entities = new PopEntity();
        entities.setType(2);
        entities.setPosition(position);
        if (isAll==0){
            entities.setIsall(0);
            setbufen();
        }else {
            entities.setIsall(1);
            setYes();
        }
        EventBus.getDefault().post(entities);
    }

    /**
     * The bill has been entered. The entered label also blocks further entry clicks in onMyClik,
     * and type 1 is posted for the list.
     */
    @Override
    public void OnUpdateSuccess(ResultEntity entity, int position) {
        setYes_input();
        PopEntity entities = new PopEntity();
        entities.setType(1);
        entities.setPosition(position);
        EventBus.getDefault().post(entities);
    }

    /**
     * Runs on the main thread because it touches views. For a bill not yet shared, the first
     * success also records the share through updateIsShare, whose callback updates the button. An
     * already shared bill only updates the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSendSucces(ShareOkEntity entity) {
        if (entity.isOk()) {
            if (billBean.getIsShare() == 0) {
                presenter.updateIsShare(billBean.getOrderId(), "1", pop);
            } else {
                txt_send.setText("已发送取衣单");
                txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
                mDialog.showStatusDialog("发送成功", R.drawable.successful, true);
            }
        }
    }

    @Override
    public void OnUpdatePayWaySuccess(ResultEntity entity, int position) {
        billBean.setPayWay(-1);
        showToast("付款状态已修改，请再次点击确认取衣");
    }

    /**
     * Same branching as getSendSucces, after an SMS send succeeds.
     */
    @Override
    public void OnMsgSuccess(ResultEntity entity) {
        if (billBean.getIsShare() == 0) {
            presenter.updateIsShare(billBean.getOrderId(), "1", pop);
        } else {
            txt_send.setText("已发送取衣单");
            txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
            mDialog.showStatusDialog("发送成功", R.drawable.successful, true);
        }
    }

    /**
     * Marks the local bill as shared so later sends skip updateIsShare, then posts type 3 for the
     * list.
     */
    @Override
    public void OnUpdateIsShareSuccess(ResultEntity entity, int position) {
        billBean.setIsShare(1);
        txt_send.setText("已发送取衣单");
        txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
        mDialog.showStatusDialog("发送成功", R.drawable.successful, true);
        PopEntity entities = new PopEntity();
        entities.setType(3);
        entities.setPosition(position);
        EventBus.getDefault().post(entities);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The labels set by these helpers are compared in onMyClik, so changing any text needs the
     * matching comparison changed there.
     */
    private void setYes() {
        txt_takeCloth.setBackgroundResource(R.drawable.shap_gray_bg);
        txt_takeCloth.setTextColor(getResources().getColor(R.color.gray));
        txt_takeCloth.setText("已取衣");
    }

    private void setNo() {
        txt_takeCloth.setBackgroundResource(R.drawable.wright_bulue_selector);
        txt_takeCloth.setTextColor(getResources().getColor(R.color.blue_nor));
        txt_takeCloth.setText("取衣");
    }

    /**
     * Same look as setNo but a different label, so the take button stays active for the remaining
     * clothes.
     */
    private void setbufen() {
        txt_takeCloth.setBackgroundResource(R.drawable.wright_bulue_selector);
        txt_takeCloth.setTextColor(getResources().getColor(R.color.blue_nor));
        txt_takeCloth.setText("继续取衣");
    }


    private void setYes_input() {
        txt_input.setBackgroundResource(R.drawable.shap_gray_bg);
        txt_input.setTextColor(getResources().getColor(R.color.gray));
        txt_input.setText("已录入系统");
    }

    private void setNo_input() {
        txt_input.setBackgroundResource(R.drawable.wright_bulue_selector);
        txt_input.setTextColor(getResources().getColor(R.color.blue_nor));
        txt_input.setText("录入系统");
    }


}
