/*
 * Receives WeChat's payment callback: on creation the intent is handed to the WeChat API, which
 * calls onResp with the result. The response is posted unchanged on the default EventBus for any
 * subscriber of BaseResp, and the activity closes either way.
 */
package com.brinevik.xyb.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果：把 BaseResp 发到 EventBus，由我的订单(MyOrderActivity)处理
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent carries nothing it can dispatch; no callback
        // will follow then, so the empty activity is closed at once.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Posted before finishing so subscribers receive the result even though this screen goes
        // away immediately.
        EventBus.getDefault().post(baseResp);
        finish();
    }
}
