/*
 * Lists the user's coupons, fetched from user/coupon/list when the screen is created, as one text
 * row each. Parsed CouponData objects go into coupons in the same order as the row texts, so a row
 * position is also the coupon index; when opened with choose true, a tapped coupon is posted on
 * EventBus and the screen closes.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.CouponData;
import com.brinevik.xyb.util.GsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券；确认订单带 choose=true 打开时，点一张优惠券发到 EventBus 并返回
 */
public class CouponListActivity extends BaseActivity {

    private ListView listView;
    private List<CouponData> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the address picker layout, which supplies the list_view found in initView.
        setContentView(R.layout.activity_choose_address);
        titleBar.setTitleContent("我的优惠券");
        NewHttpRequestManager.getInstance().sendRequest("user/coupon/list", new JsonObject(), JsonObject.class, new HttpResponseCallBack<JsonObject>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(JsonObject data) {
                List<String> names = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("list")) {
                    JsonObject coupon = e.getAsJsonObject();
                    coupons.add(GsonUtils.gosnUtils().getGson().fromJson(coupon, CouponData.class));
                    // Each row joins name, the money formatted by R.string.yuan_number and the end
                    // time, separated by two spaces; the CouponData add and this add must stay
                    // paired to keep indexes aligned.
                    names.add(coupon.get("name").getAsString() + "  " + getString(R.string.yuan_number, coupon.get("money").getAsString())
                            + "  有效期至" + coupon.get("endTime").getAsString());
                }
                // With no coupons a single placeholder row is shown while coupons stays empty.
                if (names.isEmpty()) {
                    names.add("暂无优惠券");
                }
                listView.setAdapter(new ArrayAdapter<>(CouponListActivity.this, R.layout.item_text, names));
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }
        });
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position < coupons.size() keeps the placeholder from being picked: with no
                // coupons the placeholder is at position 0 and size is 0, so the tap does nothing;
                // without the choose extra taps are ignored too.
                if (getIntent().getBooleanExtra("choose", false) && position < coupons.size()) {
                    EventBus.getDefault().post(coupons.get(position));
                    finish();
                }
            }
        });
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
