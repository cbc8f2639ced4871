/*
 * Form for creating or editing a shipping address. When an AddressBean arrives in the intent, its
 * fields prefill the form, and saving goes to the edit endpoint with its id; otherwise saving goes
 * to the add endpoint. The region comes from ChooseAddressActivity as three separate EventBus
 * events for province, city and district, and only the district event refreshes the shown text.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy.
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
import com.brinevik.xyb.ui.mall.bean.AddressBean;
import com.brinevik.xyb.ui.me.ChooseAddressActivity;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增(或编辑 extra address)收货地址；所在地区是 ChooseAddressActivity 逐级发到 EventBus 的省、市、区
 */
public class AddNewAddressActivity extends BaseActivity {

    private EditText ed_name, ed_phone, ed_address;
    private TextView txt_area;
    /**
     * Non-null means edit mode. It also picks the request path and decides whether addressId is
     * sent.
     */
    private AddressBean address;
    /**
     * Filled from the edited address or from the EventBus events. An empty area blocks saving with
     * the region prompt.
     */
    private String province, city, area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        // Registered before the chooser can be opened, so the region events posted while it runs
        // reach this screen.
        EventBus.getDefault().register(this);
        address = (AddressBean) getIntent().getSerializableExtra("address");
        // Edit-mode prefill. The region label joins the three names with no separator; province A,
        // city B and district C show as ABC.
        if (address != null) {
            titleBar.setTitleContent("编辑收货地址");
            ed_name.setText(address.getName());
            ed_phone.setText(address.getMobile());
            province = address.getProvince();
            city = address.getCity();
            area = address.getArea();
            txt_area.setText(province + city + area);
            ed_address.setText(address.getAddress());
        }
    }

    @Override
    public void initView() {
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        txt_area = (TextView) findViewById(R.id.txt_area);
        ed_address = (EditText) findViewById(R.id.ed_address);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.txt_save).setOnClickListener(this);
        txt_area.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //所在地区：逐级选省、市、区，选完回到本页(get_city_success 非 0)
        if (v.getId() == R.id.txt_area) {
            // The flag is written to shared preferences before startActivity, so the chooser can
            // read it as it starts.
            SharedPreferenceUtils.putInt("get_city_success", 1, this);
            startActivity(new Intent(this, ChooseAddressActivity.class).putExtra("type", 0));
            return;
        }
        String name = ed_name.getText().toString().trim();
        String phone = ed_phone.getText().toString().trim();
        String detail = ed_address.getText().toString().trim();
        // Checks run in form order and stop at the first failure with a single toast. The region
        // is judged only by area, so a province and city without a district still fail.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人");
        } else if (!AppUtils.checkMobile(phone)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(area)) {
            showToast("请选择所在地区");
        } else if (TextUtils.isEmpty(detail)) {
            showToast("请输入详细地址");
        } else {
            JsonObject json = new JsonObject();
            // Only edits send addressId; new addresses leave it out.
            if (address != null) json.addProperty("addressId", address.getAddressId());
            json.addProperty("name", name);
            json.addProperty("mobile", phone);
            json.addProperty("province", province);
            json.addProperty("city", city);
            json.addProperty("area", area);
            json.addProperty("address", detail);
            NewHttpRequestManager.getInstance().sendRequest(address == null ? "user/address/add" : "user/address/edit", json, ResultEntity.class,
                    new HttpResponseCallBack<ResultEntity>() {
                        @Override
                        public void onRequestStart() {
                        }

                        @Override
                        public void onRequestSuccess(ResultEntity entity) {
                            showToast("保存成功");
                            // The form closes only after the server accepts. A failure keeps the
                            // entered data and shows the server's message.
                            finish();
                        }

                        @Override
                        public void onRequestFailed(String msg, String code) {
                            showToast(msg);
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProvince(ProvinceBean bean) {
        province = bean.getProvince();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCity(CityBean bean) {
        city = bean.getCity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArea(MeAreaEntity bean) {
        // The district completes the selection, so the label is rebuilt here from the latest three
        // values.
        area = bean.getArea();
        txt_area.setText(province + city + area);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events posted after the screen closes are no longer delivered to it.
        EventBus.getDefault().unregister(this);
    }
}
