/*
 * Screen for posting an idle item or editing an idle or transfer post. Title, price and address
 * are required, and a type is required only for idle posts. relateType starts at 2 and is replaced
 * by the passed entity's type when editing. The type list requested on create fills the picker,
 * and in edit mode it also selects the saved type. A successful new post sends a small
 * EquipmentTransferEntity over EventBus before the screen closes.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.JobEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.recruit.contract.PostRecruitContract;
import com.brinevik.xyb.ui.find.recruit.presenter.PostRecruitPresenter;
import com.brinevik.xyb.util.GsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布闲置；extra "data"(EquipmentTransferEntity)为要修改的闲置或转让。发布成功把新闲置发到 EventBus(闲置列表刷新并提示分享)
 */
public class SendIdleActivity extends BaseActivity<PostRecruitPresenter> implements PostRecruitContract.View {
    private EditText titleEdit;
    private EditText priceEdit;
    private EditText descEdit;
    private EditText phoneEdit;
    private TextView typeText;
    private TextView addressText;
    //类型名 -> id
    private Map<String, String> typeIds = new HashMap<>();
    private List<String> typeNames = new ArrayList<>();
    private EquipmentTransferEntity data;
    /**
     * 2 is the idle type. An edit replaces it with the post's own type, so saving keeps the
     * original kind.
     */
    private int relateType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate fills titleEdit and the other views, so initView must have run by this point or
        // those fields would be null.
        setContentView(R.layout.activity_send_idle);
        createPresenter(new PostRecruitPresenter(this));
        // Type 2 requests idle item categories, and JobListSuccess receives them.
        presenter.getTypeList(2);
        data = (EquipmentTransferEntity) getIntent().getSerializableExtra("data");
        if (data != null) {
            relateType = data.getType();
            titleBar.setTitleContent("修改");
            titleEdit.setText(data.getTitle());
            // The price is shown as its decimal string, which submit parses back as an int.
            priceEdit.setText(String.valueOf(data.getPrice()));
            // Joined with a space to match the "province city" format that submit splits.
            addressText.setText(data.getProvince() + " " + data.getCity());
            descEdit.setText(data.getDesc());
            phoneEdit.setText(data.getPhone());
        }
    }

    @Override
    public void initView() {
        titleEdit = (EditText) findViewById(R.id.idle_title);
        priceEdit = (EditText) findViewById(R.id.idle_price);
        descEdit = (EditText) findViewById(R.id.idle_desc);
        phoneEdit = (EditText) findViewById(R.id.idle_phone);
        typeText = (TextView) findViewById(R.id.idle_type);
        addressText = (TextView) findViewById(R.id.idle_address);
    }

    @Override
    public void bindEvent() {
        typeText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        findViewById(R.id.idle_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idle_type:
                mDialog.ShowPickerView(this, typeText, typeNames, null);
                break;
            case R.id.idle_address:
                // This reuses the recruitment screen's city.json list, so both screens offer the
                // same "province city" entries.
                mDialog.ShowPickerView(this, addressText, PostRecruitActivity.cityList(this), null);
                break;
            case R.id.idle_send:
                submit();
                break;
        }
    }

    private void submit() {
        String title = titleEdit.getText().toString().trim();
        String price = priceEdit.getText().toString().trim();
        // typeId is null when no type has been picked or the text does not match a loaded name.
        String typeId = typeIds.get(typeText.getText().toString());
        String address = addressText.getText().toString();
        //转让不分类型
        String error = TextUtils.isEmpty(title) ? "请输入标题" : TextUtils.isEmpty(price) ? "请输入价格"
                : relateType == 2 && typeId == null ? "请选择类型" : TextUtils.isEmpty(address) ? "请选择所在地区" : null;
        if (error != null) {
            showToast(error);
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("relateType", relateType);
        if (data != null) {
            // The id is sent only when editing, which turns the submit into an update.
            object.addProperty("id", data.getId());
        }
        object.addProperty("title", title);
        // The price goes out as an int from Integer.parseInt, so "120" is sent as 120. The
        // emptiness check above is the only check made on this text.
        object.addProperty("price", Integer.parseInt(price));
        // typeId is left out when unknown, which is the usual case for non-idle posts.
        if (typeId != null) {
            object.addProperty("typeId", typeId);
        }
        // Index 0 is the province and index 1 the city, relying on the single space in the picker
        // text.
        object.addProperty("province", address.split(" ")[0]);
        object.addProperty("city", address.split(" ")[1]);
        object.addProperty("desc", descEdit.getText().toString().trim());
        object.addProperty("phone", phoneEdit.getText().toString().trim());
        presenter.submit(object);
    }

    @Override
    public void postRecruitSuccess(AddOkEntity addOkEntity, String msg) {
        showToast(msg);
        // Only new posts are broadcast. The event carries just the title, type and shareUrl, and
        // an edit simply closes the screen.
        if (data == null) {
            JsonObject entity = new JsonObject();
            entity.addProperty("title", titleEdit.getText().toString().trim());
            entity.addProperty("type", relateType);
            entity.addProperty("shareUrl", addOkEntity.getShareUrl());
            // Gson turns the JsonObject into an EquipmentTransferEntity, so only those three
            // fields are filled before posting to the default EventBus.
            EventBus.getDefault().post(GsonUtils.gosnUtils().getGson().fromJson(entity, EquipmentTransferEntity.class));
        }
        finish();
    }

    @Override
    public void JobListSuccess(JobListModel jobList) {
        // Each type's name is added to the picker and mapped to its id.
        if (jobList.getRows() != null) {
            for (JobEntity type : jobList.getRows()) {
                typeNames.add(type.getTypeName());
                typeIds.put(type.getTypeName(), String.valueOf(type.getId()));
                // In edit mode the type whose id string equals data.getTypeId() is written into
                // typeText, so an unchanged edit still resolves a typeId.
                if (data != null && String.valueOf(type.getId()).equals(data.getTypeId())) {
                    typeText.setText(type.getTypeName());
                }
            }
        }
    }

    @Override
    public void onFailure(String errorReason) {
        showToast(errorReason);
    }
}
