/*
 * Changes the account's phone number on the login layout. The get-code button asks the server to
 * send an SMS code to the new number. The submit button sends the number and the code to the
 * mobile-update endpoint. On success the new number itself is posted on EventBus as a plain
 * String, and the screen closes. Both requests share the Callback base, which shows the server's
 * message on failure.
 */
package com.brinevik.xyb.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换手机号：新手机号 + 验证码；成功后把新号码发到 EventBus(设置页接收)
 */
public class UpdatePhoneActivity extends BaseActivity {

    private EditText phone;
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title and the submit text differ from the login screen; the WeChat button in
        // this layout is never given a listener.
        setContentView(R.layout.activity_login);
        titleBar.setTitleContent("更换手机号");
        ((TextView) findViewById(R.id.login_submit)).setText("确定");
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
    }

    @Override
    public void onClick(View v) {
        // Both buttons share one handler, so an empty number stops a code request and a submit
        // alike. mobile is final so the success callback can post it.
        final String mobile = phone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        // This branch returns before the code check, so a code is required only on submit.
        if (v.getId() == R.id.login_get_code) {
            NewHttpRequestManager.getInstance().sendRequest("xiyitong/login/code", body, ResultEntity.class, new Callback() {
                @Override
                public void onRequestSuccess(ResultEntity entity) {
                    showToast("验证码已发送");
                }
            });
            return;
        }
        if (TextUtils.isEmpty(code.getText().toString().trim())) {
            showToast("请输入验证码");
            return;
        }
        // body already holds mobile, so the submit request carries both fields.
        body.addProperty("code", code.getText().toString().trim());
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/user/mobile", body, ResultEntity.class, new Callback() {
            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // Any subscriber that takes a String receives this trimmed number, which was
                // captured before the request was sent.
                EventBus.getDefault().post(mobile);
                finish();
            }
        });
    }

    /**
     * Both requests use this base: nothing happens on start and the server message is shown on
     * failure, so each subclass only adds onRequestSuccess.
     */
    private abstract class Callback implements HttpResponseCallBack<ResultEntity> {
        @Override
        public void onRequestStart() {

        }

        @Override
        public void onRequestFailed(String msg, String code) {
            showToast(msg);
        }
    }
}
