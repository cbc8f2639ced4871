/*
 * Shows the user's shipping addresses and lets them set a default, edit, delete or add one. The
 * list is fetched from "user/address/list" in every onResume, so it is loaded on first show and
 * again after returning from AddNewAddressActivity. The row buttons all go through send, and any
 * request that is not the list request reloads the list when it succeeds. The adapter and the
 * success callback share one list instance. Because the callback calls
 * adapter.notifyDataSetChanged, initView must have created the adapter before the first list
 * response arrives.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MyBaseAdapter;
import com.brinevik.xyb.ui.mall.bean.AddressBean;
import com.brinevik.xyb.util.GsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址：设为默认、编辑、删除、新增；确认订单带 choose=true 打开时，点一条地址发到 EventBus 并返回
 */
public class ShippingListAddressActivity extends BaseActivity {

    /**
     * Backing data for the adapter. The callback clears and refills this same instance rather than
     * replacing it, so the reference handed to the adapter never changes.
     */
    private List<AddressBean> list = new ArrayList<>();
    private MyBaseAdapter<AddressBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate makes the screen reload whenever it returns to the
        // foreground, which picks up edits made in AddNewAddressActivity.
        send("user/address/list", null);
    }

    @Override
    public void initView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new MyBaseAdapter<AddressBean>(this, list, R.layout.item_address) {
            @Override
            public void convert(ViewHolder holder, final AddressBean item, int position, int viewType) {
                ((TextView) holder.findViewById(R.id.txt_info)).setText(item.getName() + "  " + item.getMobile() + "\n" + item.getFullAddress());
                TextView txt_default = holder.findViewById(R.id.txt_default);
                // Only isDefault == 1 shows the default label; any other value shows "设为默认".
                // Tapping the label sends the default request on every row, including the row that
                // is already the default.
                txt_default.setText(item.getIsDefault() == 1 ? "默认地址" : "设为默认");
                txt_default.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        send("user/address/default", item.getAddressId());
                    }
                });
                holder.findViewById(R.id.txt_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's bean under "address". The add button opens the same
                        // activity without this extra.
                        startActivity(new Intent(ShippingListAddressActivity.this, AddNewAddressActivity.class).putExtra("address", item));
                    }
                });
                holder.findViewById(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        send("user/address/del", item.getAddressId());
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is ignored unless "choose" was true. The position indexes list directly,
                // which holds while the ListView has no header views.
                if (getIntent().getBooleanExtra("choose", false)) {
                    EventBus.getDefault().post(list.get(position));
                    finish();
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.txt_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // txt_add is the only view that bindEvent registers with this listener, so every click
        // here opens an empty AddNewAddressActivity.
        startActivity(new Intent(this, AddNewAddressActivity.class));
    }

    /**
     * 地址列表，或对地址 addressId 的操作(成功后重新取列表)
     */
    private void send(final String path, String addressId) {
        // A null addressId, as in the list request, leaves the body as an empty JSON object.
        JsonObject json = new JsonObject();
        if (addressId != null) json.addProperty("addressId", addressId);
        NewHttpRequestManager.getInstance().sendRequest(path, json, JsonObject.class, new HttpResponseCallBack<JsonObject>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(JsonObject data) {
                // Actions such as "user/address/del" do not end in "list". On success they start a
                // fresh list request instead of editing rows locally, so the screen always shows
                // the server's state. For example, a delete success triggers a list fetch, and
                // that callback then replaces every row.
                if (!path.endsWith("list")) {
                    send("user/address/list", null);
                    return;
                }
                // Clearing before addAll replaces the whole list, so no stale rows survive a
                // reload.
                list.clear();
                list.addAll(GsonUtils.gosnUtils().getGson().<List<AddressBean>>fromJson(data.get("list"), new TypeToken<List<AddressBean>>() {
                }.getType()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                // On failure the server message is shown as a toast and the current list is left
                // unchanged.
                showToast(msg);
            }
        });
    }
}
