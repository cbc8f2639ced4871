/*
 * Shows notices as plain text. onCreate requests up to 50 notices of the type given in the intent
 * and joins each one's title, time and content into a single text view. The result is written to
 * txt_content, which initView assigns.
 */
package com.brinevik.xyb.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * 消息中心的通知列表(推送 pushType 10 打开：title 系统通知，type 1)
 */
public class SystemMessageActivity extends BaseActivity {

    private TextView txt_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_text);
        // The title comes from the intent extra, and a missing type extra falls back to 1. Only
        // the first page of 50 is requested, so notices beyond 50 are not shown.
        titleBar.setTitleContent(getIntent().getStringExtra("title"));
        JsonObject json = new JsonObject();
        json.addProperty("type", getIntent().getIntExtra("type", 1));
        json.addProperty("pageNo", 1);
        json.addProperty("pageSize", 50);
        HttpRequestManager.getInstance().sendRequest("xyb/xybNotice/lists", json, JsonObject.class, new HttpResponseCallBack<JsonObject>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(JsonObject data) {
                StringBuilder text = new StringBuilder();
                for (JsonElement e : data.getAsJsonArray("rows")) {
                    JsonObject notice = e.getAsJsonObject();
                    // Each notice becomes its title, two spaces, its addTime, a newline, its
                    // content and then a blank line.
                    text.append(notice.get("title").getAsString()).append("  ").append(notice.get("addTime").getAsString())
                            .append('\n').append(notice.get("content").getAsString()).append("\n\n");
                }
                // An empty rows array leaves the builder empty, and the placeholder text is shown
                // instead.
                txt_content.setText(text.length() == 0 ? "暂无通知" : text);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }
        });
    }

    @Override
    public void initView() {
        txt_content = (TextView) findViewById(R.id.txt_content);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
