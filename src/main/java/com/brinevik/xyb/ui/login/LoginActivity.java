/*
 * Signs the user in by phone number plus an SMS code, or by sending a WeChat authorization request
 * and waiting for its result on EventBus. The phone path makes two server calls: one sends the
 * code, and one exchanges number and code for a LoginResultEntity. Both paths end in loginSuccess.
 * It stores the login, sets the push alias and broadcasts a LoginSuccessEntity. It then closes the
 * screen, first opening the profile editor when the server asks for it. The WeChat result can only
 * arrive while the activity is registered with EventBus, which lasts from onCreate to onDestroy.
 */
package com.brinevik.xyb.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.LoginSuccessEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.NewUserInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.jpush.android.api.JPushInterface;

/**
 * 手机号 + 验证码登录，或微信登录（结果由 WXEntryActivity 发来）
 */
public class LoginActivity extends BaseActivity {

    private EditText phone;
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registration pairs with the unregister in onDestroy; onWxLogin is only called between
        // the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from keeping a reference to the destroyed activity and
        // calling onWxLogin on it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        phone = (EditText) findViewById(R.id.login_phone);
        code = (EditText) findViewById(R.id.login_code);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.login_get_code).setOnClickListener(this);
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three buttons wired in bindEvent all route here; any other id does nothing.
        switch (v.getId()) {
            case R.id.login_get_code:
                getCode();
                break;
            case R.id.login_submit:
                login();
                break;
            case R.id.login_wechat:
                wxLogin();
                break;
        }
    }

    //微信登录：WXEntryActivity 按 wxType 1 走登录
    private void wxLogin() {
        // The type is set on the application object before sendReq, because the reply can only
        // come back after the request has left.
        XYBApplication.getInstance().setWxType(1);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xyb_login";
        // sendReq returns false when the request cannot be handed over, and the code reports that
        // as WeChat not being installed.
        if (!WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true).sendReq(req)) {
            showToast("请先安装微信");
        }
    }

    /** WXEntryActivity 微信登录的结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLogin(LoginResultEntity entity) {
        // ThreadMode.MAIN delivers this on the main thread, so loginSuccess can touch views and
        // start activities directly.
        loginSuccess(entity);
    }

    private void loginSuccess(LoginResultEntity entity) {
        // The login is saved before the broadcast, so subscribers of LoginSuccessEntity and the
        // profile screen can already read the logged-in state.
        XYBApplication.getInstance().saveLoginInfo(entity);
        // The alias is the user id as a decimal string, and the sequence number is the same id
        // narrowed to int.
        JPushInterface.setAlias(this, (int) entity.getUserId(), String.valueOf(entity.getUserId()));
        EventBus.getDefault().post(new LoginSuccessEntity(true));
        //新用户先补全信息
        if (entity.isNeedEditProfile()) {
            // finish runs in both cases, so leaving the profile screen does not come back to
            // login.
            startActivity(new Intent(LoginActivity.this, NewUserInfoActivity.class));
        }
        finish();
    }

    //获取验证码
    private void getCode() {
        // Because of the trim, a number made only of spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            showToast("请输入手机号");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("mobile", phone.getText().toString().trim());
        // The returned entity is not read; success only shows a toast, and failure shows the
        // server's message.
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/login/code", body, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                showToast("验证码已发送");
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    private void login() {
        // The phone is checked before the code, so an empty form reports the missing phone number
        // first.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code.getText().toString().trim())) {
            showToast("请输入验证码");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("mobile", phone.getText().toString().trim());
        body.addProperty("code", code.getText().toString().trim());
        // A successful login goes through the same loginSuccess path as the WeChat result.
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/login", body, LoginResultEntity.class, new HttpResponseCallBack<LoginResultEntity>() {
            @Override
            public void onRequestSuccess(LoginResultEntity entity) {
                loginSuccess(entity);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
