/*
 * Order form for sending clothes to an agent for repair. The clothing list is edited in
 * AddClothingInfoActivity: this screen posts its current list as a sticky EventBus event, and the
 * edited list comes back through getClothingInfoList, which keeps only entries with a name.
 * Submitting validates clothes, name, phone and address in that order. It then posts them with the
 * shopId extra to treat/order/add, and on success opens the user's repair order list and closes.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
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
import com.brinevik.xyb.ui.find.bean.ClothingInfoEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 向代理商(extra shopId)下救治单：衣物(AddClothingInfoActivity 填写)、收件人与地址，提交后到我的救治
 */
public class SendPayDataActivity extends BaseActivity {

    private TextView txt_clothes;
    private EditText ed_name;
    private EditText ed_phone;
    private EditText ed_address;
    /**
     * Replaced, not modified, by each incoming list. It starts empty, so submitting is blocked
     * until clothes are added.
     */
    private List<ClothingInfoEntity> clothes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_pay_data);
        // Must be registered before the clothing screen returns its list, or that list would not
        // reach this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        txt_clothes = (TextView) findViewById(R.id.txt_clothes_info);
        ed_name = (EditText) findViewById(R.id.ed_realyName);
        ed_phone = (EditText) findViewById(R.id.ed_Phone);
        ed_address = (EditText) findViewById(R.id.ed_Adress);
    }

    @Override
    public void bindEvent() {
        txt_clothes.setOnClickListener(this);
        findViewById(R.id.txt_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_clothes_info) {
            //把已填的衣物带过去继续编辑
            EventBus.getDefault().postSticky(clothes);
            // The sticky post above lets the clothing screen receive the list even though it
            // registers after the post.
            startActivity(new Intent(this, AddClothingInfoActivity.class));
            return;
        }
        String name = ed_name.getText().toString().trim();
        String phone = ed_phone.getText().toString().trim();
        String address = ed_address.getText().toString().trim();
        // Checks stop at the first failure, with one toast for it.
        if (clothes.isEmpty()) {
            showToast("请添加衣物信息");
        } else if (TextUtils.isEmpty(name)) {
            showToast("请输入收件人");
        } else if (!AppUtils.checkMobile(phone)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(address)) {
            showToast("请输入地址");
        } else {
            JsonObject json = new JsonObject();
            // Sends -1 when the shopId extra is missing.
            json.addProperty("shopId", getIntent().getLongExtra("shopId", -1));
            json.addProperty("addresseeName", name);
            json.addProperty("addresseePhone", phone);
            json.addProperty("address", address);
            // Serializes the clothing entities with the app's Gson into a JSON array under
            // clothes.
            json.add("clothes", GsonUtils.gosnUtils().getGson().toJsonTree(clothes));
            NewHttpRequestManager.getInstance().sendRequest("treat/order/add", json, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
                @Override
                public void onRequestStart() {
                }

                @Override
                public void onRequestSuccess(ResultEntity entity) {
                    showToast("提交成功");
                    // Opens the order list before finishing, so going back skips this form.
                    startActivity(new Intent(SendPayDataActivity.this, MyAgmentCureActivity.class).putExtra("title", "我的救治"));
                    finish();
                }

                @Override
                public void onRequestFailed(String msg, String code) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * AddClothingInfoActivity 确定后发回的衣物，只留填了名称的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClothingInfoList(List<ClothingInfoEntity> list) {
        // Builds a fresh list and drops rows without a name; three rows with one blank name show a
        // count of 2.
        clothes = new ArrayList<>();
        for (ClothingInfoEntity entity : list) {
            if (!TextUtils.isEmpty(entity.getName())) {
                clothes.add(entity);
            }
        }
        txt_clothes.setText("已添加" + clothes.size() + "件衣物");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so no list is delivered after the screen is gone.
        EventBus.getDefault().unregister(this);
    }
}
