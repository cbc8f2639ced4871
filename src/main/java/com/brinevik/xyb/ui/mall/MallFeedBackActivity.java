/*
 * Lets the user send feedback text. The submit button posts the trimmed content as the "content"
 * field to the mall feedback endpoint. On success a toast is shown and the screen closes. On
 * failure the server's message is shown and the text stays for another attempt.
 */
package com.brinevik.xyb.ui.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * 意见反馈
 */
public class MallFeedBackActivity extends BaseActivity {

    private EditText content_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_submit);
        titleBar.setTitleContent("意见反馈");
    }

    @Override
    public void initView() {
        content_edit = (EditText) findViewById(R.id.content_edit);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.txt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only txt_submit gets this listener, so the view id is not checked. No length check is
        // made, so an empty text is still sent.
        JsonObject json = new JsonObject();
        json.addProperty("content", content_edit.getText().toString().trim());
        NewHttpRequestManager.getInstance().sendRequest("mall/feedback/add", json, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                showToast("提交成功");
                // The screen closes only after the server accepts the text.
                finish();
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }
        });
    }
}
