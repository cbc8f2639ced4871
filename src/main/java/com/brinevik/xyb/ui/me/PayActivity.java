/*
 * Creates a payment order on the server for the amount passed in the intent, then hands the
 * returned parameters to the Alipay or WeChat SDK according to the chosen method. type starts as
 * Alipay; tapping a method switches it and redraws the two check images. Confirm posts payType
 * with priceId and/or money; on success it branches on type as it is when the response arrives.
 * The blocking Alipay call runs on a worker thread, and its result is posted to mHandler, which
 * shows a toast and closes the screen only when the payment succeeds; the WeChat outcome is not
 * handled in this class.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AliPayResult;
import com.brinevik.xyb.entity.PayParamEntity;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * 支付界面
 */

public class PayActivity extends BaseActivity{
    private ImageButton aliPayImg;
    private ImageButton wxPayImg;

    /**
     * The price id is -1 when the money_id extra is absent, and priceNum is null when money_num is
     * absent; request leaves out either field in that case.
     */
    private long priceId;
    private String priceNum;
    /**
     * These values are sent as payType and also pick which SDK handles the order.
     */
    private final int TYPE_ALI_PAY = 1;
    private final int TYPE_WX_PAY = 2;
    /**
     * Tags the Message that carries the Alipay result to mHandler.
     */
    private final int SDK_PAY_FLAG = 100;
    private int type = TYPE_ALI_PAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        priceId = getIntent().getLongExtra("money_id",-1);
        priceNum = getIntent().getStringExtra("money_num");
    }

    @Override
    public void initView() {
        aliPayImg = (ImageButton) findViewById(R.id.ali_pay_img);
        wxPayImg = (ImageButton) findViewById(R.id.wx_pay_img);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ali_pay_layout:
                // Choosing the method that is already selected returns early, so the images are
                // not redrawn.
                if (type == TYPE_ALI_PAY){
                    return;
                }
                type = TYPE_ALI_PAY;
                changeType();
                break;

            case R.id.wx_pay_layout:
                if (type == TYPE_WX_PAY){
                    return;
                }
                type = TYPE_WX_PAY;
                changeType();
                break;

            case R.id.confirm_btn:
                request();
                break;
        }
    }

    private void changeType(){
        aliPayImg.setImageResource(type == TYPE_ALI_PAY ?
                R.drawable.selected : R.drawable.notselected);
        wxPayImg.setImageResource(type == TYPE_WX_PAY ?
                R.drawable.selected : R.drawable.notselected);
    }

    private void request(){
        showLoadingDialog();
        JsonObject object = new JsonObject();
        object.addProperty("payType", type);

        // -1 is the default given to getLongExtra in onCreate, so it means no price id was passed.
        if (priceId != -1){
            object.addProperty("priceId",priceId);
        }

        if (!TextUtils.isEmpty(priceNum)){
            object.addProperty("money",priceNum);
        }

        // The response is parsed into PayParamEntity; Alipay uses only its order string, while
        // WeChat uses the signed fields.
        HttpRequestManager.getInstance().sendRequest("xyb/xybOrder/add", object,
                PayParamEntity.class, new HttpResponseCallBack<PayParamEntity>() {
                    @Override
                    public void onRequestSuccess(PayParamEntity result) {
                        dismissLoadingDialog();
                        if (type == TYPE_ALI_PAY){
                            aliPay(result.getOrderString());
                        }else{
                            wxPay(result);
                        }
                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestFailed(String errorCode, String errorMsg) {
                        dismissLoadingDialog();
                        showToast(errorCode);
                    }
                });
    }

    private void aliPay(final String orderInfo){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow ends, which is why it runs on the
                // thread started below.
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(orderInfo, true);

                // The result goes back through mHandler because the toast and finish() have to run
                // on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay(PayParamEntity entity){
        // The API is created with a null app id, and the app is registered with the
        // server-supplied appid just before sendReq.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

        PayReq request = new PayReq();
        // Every field is copied unchanged from the server response.
        request.appId = entity.getAppid();
        request.partnerId = entity.getPartnerid();
        request.prepayId= entity.getPrepayid();
        request.nonceStr= entity.getNoncestr();
        request.timeStamp= entity.getTimestamp();
        request.packageValue= entity.getPackageValue();
        request.sign= entity.getSign();

        msgApi.registerApp(entity.getAppid());
        msgApi.sendReq(request);
    }
    /**
     * Built at field initialization on the main thread, so messages are handled on the main
     * looper.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw result string from PayTask is parsed into its status and result
                    // parts.
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");

                        } else {
                            // 其他值判断为支付失败
                            showToast("支付失败");

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
}
